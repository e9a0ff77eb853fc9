/*
 * Shows a full-screen dialog that pages through four tutorial images with a linked tab strip. A
 * ViewPagerViewModel drives it through three observed values: navigate closes the dialog,
 * showEvent moves one page forward, and page chooses which text view is shown. Observers are tied
 * to the view lifecycle, so they stop when the dialog's view is destroyed.
 */
package jp.zenraren.android.player.ui.dialog

import app.ui.adapter.ImagePagerAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.databinding.TabPagerBinding
import jp.zenraren.android.player.R
import app.viewmodel.ViewPagerViewModel

class TutorialDialogFragment : DialogFragment(R.layout.tab_pager) {
    private val viewModel: ViewPagerViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = TabPagerBinding.bind(view)
        // Called once the view exists, so the dialog window spans the full width and height.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        val images = listOf(
            R.drawable.first,
            R.drawable.second,
            R.drawable.third,
            R.drawable.fourth
        )
        val adapter = ImagePagerAdapter(images, requireContext())
        binding.pager.apply {
            // With four images, a limit of 4 keeps every page built instead of recreating pages
            // while swiping.
            offscreenPageLimit = 4
            this.adapter = adapter
            this.currentItem = 0
        }
        binding.tabLayout.apply {
            // Creates the tabs from the pager and keeps them in step with it.
            setupWithViewPager(binding.pager)
            isHorizontalScrollBarEnabled = true
        }
        viewModel.navigate.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.showEvent.observe(viewLifecycleOwner) {
            binding.pager.currentItem = binding.pager.currentItem + 1
        }
        // All three views are reset first so nothing is left over from the previous page. Page 0
        // shows the subtitle and empty text, page 3 shows only the title, and any other page shows
        // only the subtitle.
        viewModel.page.observe(viewLifecycleOwner) { it ->
            (binding.subtitleText).visibility = View.VISIBLE
            (binding.titleText).visibility = View.INVISIBLE
            (binding.emptyText).visibility = View.INVISIBLE
            when (it) {
                0 -> (binding.emptyText).visibility = View.VISIBLE
                3 -> {
                    (binding.subtitleText).visibility = View.INVISIBLE
                    (binding.titleText).visibility = View.VISIBLE
                }
            }
        }
        // Assigned after the observers are set up, which lets layout expressions reach the same
        // view model.
        binding.viewModel = viewModel
    }
}
