/*
 * Shows a swipeable pager of images taken from navigation arguments, dropping those for which
 * isPakImage is true. onViewCreated binds the toolbar, sets up the pager and its adapter, loads
 * the filtered list into the adapter through a DiffUtil result, then jumps to the selected image
 * without animation. Each page change writes the shown image's title into the toolbar view model's
 * key. PDF items get a LayoutFragment and all others an ImagePageFragment, each receiving the
 * image under the "image" argument.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.callbacks.ImageSlidePagerFragmentArgs
import app.ui.callbacks.ImageSlidePagerFragmentBase
import app.ui.callbacks.PopBackClickListener
import app.databinding.PagerBaseBinding
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.isPakImage
import kotlin.math.max
import app.viewmodel.AssistedStringHolderViewModel
import app.viewmodel.ToolbarViewModel

class ImageSlidePagerFragment :
    ImageSlidePagerFragmentBase(R.layout.pager_base) {
    companion object {
        private val MAX_OFFSCREEN_PAGES = 3
    }

    @Inject
    lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory

    private val navArgs by navArgs<ImageSlidePagerFragmentArgs>()

    private val currentImage by lazy {
        navArgs.selectedImage
    }

    /**
     * Built once on first access and keeps the order of navArgs.images.
     */
    private val images by lazy {
        mutableListOf<Image>().apply {
            navArgs.images.forEach { image ->
                if (!image.isPakImage()) {
                    add(image)
                }
            }
        }
    }

    val viewModel by viewModels<ToolbarViewModel> {
        ToolbarViewModel.create(toolbarViewModelAssistedFactory, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = DataBindingUtil.bind<PagerBaseBinding>(view)!!
        val adapter = ImageSlideAdapter()
        val images = images

        binding.toolbar.viewModel = viewModel
        binding.toolbar.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.toolbar.setNavigationOnClickListener(PopBackClickListener(this))
        binding.pager.apply {
            // ViewPager2 keeps up to this many pages alive on each side of the current one.
            offscreenPageLimit = MAX_OFFSCREEN_PAGES
            this.adapter = adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // getOrNull means a position outside the list sets an empty title instead of
                    // throwing.
                    val image = adapter.items.getOrNull(position)
                    viewModel.key.value = image?.title.orEmpty()
                }
            })
        }

        // The diff is calculated while adapter.items still holds its old contents, before the
        // clear and addAll below replace them.
        val result =
            DiffUtil.calculateDiff(ImageDiffCallback(adapter, images))

        adapter.items.apply {
            clear()
            addAll(images)
        }
        result.dispatchUpdatesTo(adapter)

        // If nothing matches the selected contentUri, indexOfFirst gives -1 and coerceIn raises it
        // to 0; with an empty list the range is 0..0, so position 0 is used. For example, 5 images
        // with the match at index 3 open at 3, and false jumps there without a smooth scroll.
        binding.pager.setCurrentItem(
            (currentImage?.let { selectedImage ->
                images.indexOfFirst {
                    it.contentUri == selectedImage.contentUri
                }
            } ?: 0)
                .coerceIn(0, max(0, images.size - 1)),
            false
        )
    }

    inner class ImageSlideAdapter : FragmentStateAdapter(this@ImageSlidePagerFragment) {
        /**
         * Starts empty and is filled in onViewCreated.
         */
        val items = ArrayList<Image>().apply { addAll(emptyList()) }

        override fun createFragment(position: Int): Fragment {
            // position must lie within items, or the lookup throws.
            val image = items[position]
            return when (image.contentType) {
                Image.ImageType.PDF -> LayoutFragment().apply {
                    arguments = Bundle().apply { putSerializable("image", image) }
                }
                else -> ImagePageFragment().apply {
                    arguments = Bundle().apply { putSerializable("image", image) }
                }
            }
        }

        override fun getItemCount(): Int = items.size

        // Item ids are the hash codes of the content URIs.
        override fun getItemId(position: Int): Long {
            return items[position].contentUri.hashCode().toLong()
        }

        /**
         * FragmentStateAdapter uses this with getItemId to decide whether a kept fragment still
         * belongs to the list, so both must derive the id from the content URI in the same way.
         */
        override fun containsItem(itemId: Long): Boolean {
            return items.isNotEmpty() && items.any { it.contentUri.hashCode().toLong() == itemId }
        }
    }
}
