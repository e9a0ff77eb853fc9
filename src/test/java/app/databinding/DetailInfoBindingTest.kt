/*
 * Inflates the context menu header layout with data binding inside a Robolectric activity. It
 * checks that the text views show the view model's title and subtitle, follow later title changes
 * and hide lines whose text is empty.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import app.viewmodel.ContentsTitleViewModel
import jp.zenraren.android.player.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The header row of every context menu (CtxItem.ContentsArea), as CtxMenuListAdapter inflates it. */
@RunWith(RobolectricTestRunner::class)
class DetailInfoBindingTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Inflates without attaching to the throwaway parent and binds the view model. Pending
     * bindings then run at once, so the checks see bound values without waiting for a frame.
     */
    private fun headerRow(viewModel: ContentsTitleViewModel): CtxItemContentsAreaBinding {
        val binding = DataBindingUtil.inflate<CtxItemContentsAreaBinding>(
            LayoutInflater.from(activity), R.layout.ctx_item_contents_area, FrameLayout(activity), false
        )
        binding.setViewModel(viewModel)
        // The lifecycle owner lets the binding observe the view model's observable fields. Without
        // it, later changes to title would not reach the view.
        binding.lifecycleOwner = activity
        binding.executePendingBindings()
        return binding
    }

    @Test
    fun aContextMenusHeaderShowsTheContentsTitleAndArtistAndFollowsTitleChanges() {
        val viewModel = ContentsTitleViewModel("Blue Song", "The Band", "", true)
        val binding = headerRow(viewModel)

        assertEquals("Blue Song", binding.detailView.text.toString())
        assertEquals("The Band", binding.labelView.text.toString())
        assertEquals(View.VISIBLE, binding.labelView.visibility)

        viewModel.title.value = "Green Song"
        // A changed value reaches the view only when pending bindings run, so they are run again
        // before the text is read.
        binding.executePendingBindings()
        assertEquals("Green Song", binding.detailView.text.toString())
    }

    @Test
    fun anEmptySubtitleOrTitleHidesItsLine() {
        // With every string empty and the flag false, the label, detail and compose views are all
        // expected to be GONE.
        val binding = headerRow(ContentsTitleViewModel("", "", "", false))

        assertEquals(View.GONE, binding.labelView.visibility)
        assertEquals(View.GONE, binding.detailView.visibility)
        assertEquals(View.GONE, binding.composeView.visibility)
    }
}
