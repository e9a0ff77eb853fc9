/*
 * Inflates the single-line context menu row through data binding and binds it to the equalizer
 * item's view model. It then checks that the row shows the view model's title and that a tap on
 * the row posts an open event.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.databinding.CtxItemTextViewSingleLineBinding
import app.databinding.CtxItemTextViewSingleLineBindingImpl
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.ItemCtxMenuSettingEqualizerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CtxMenuRowTest {

    @Test
    fun theEqualizerMenuRowShowsItsTitleAndATapAsksToOpenTheEqualizer() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val binding = DataBindingUtil.inflate<CtxItemTextViewSingleLineBinding>(
            LayoutInflater.from(context), R.layout.ctx_item_text_view_single_line, FrameLayout(context), false
        )
        // The cast below relies on the inflated binding being the Impl class, and asserting it
        // first gives a clearer failure.
        assertTrue(binding is CtxItemTextViewSingleLineBindingImpl)
        val row = binding as CtxItemTextViewSingleLineBindingImpl
        val viewModel = ItemCtxMenuSettingEqualizerViewModel()

        row.setViewModel(viewModel)
        // Data binding applies variables lazily; without this call the views would not yet reflect
        // the view model.
        row.executePendingBindings()
        row.root.performClick()

        assertEquals(viewModel.title, row.titleText.text.toString())
        // The click must have left an event in openEvents, and consume() returning non-null shows
        // it had not already been taken.
        assertNotNull(viewModel.openEvents.value?.consume())
    }
}
