/*
 * Inflates the index list layout under the app theme and binds its included header to
 * HeaderPlaybackButtonsViewModel. It then clicks the two buttons in turn, checking that each click
 * posts to its own event and leaves the other untouched.
 */
package app.ui.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.databinding.IndexListBinding
import app.databinding.LibraryListBindingImpl
import app.databinding.ListHeaderPlaybackButtonsBindingImpl
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackButtonsHeaderTest {

    @Test
    fun theIndexListsHeaderButtonsEachPostTheirOwnEvent() {
        // The layout is inflated under AppTheme so that its themed attributes resolve.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.index_list, FrameLayout(context), false)
        val binding = IndexListBinding.bind(view)
        assertTrue(binding is LibraryListBindingImpl)
        val header = binding.headerView
        assertTrue(header is ListHeaderPlaybackButtonsBindingImpl)
        val viewModel = HeaderPlaybackButtonsViewModel()

        header.setViewModel(viewModel)
        // Executing the outer binding also executes the included header's binding, which puts the
        // click handlers in place.
        binding.executePendingBindings()
        header.firstButton.performClick()

        assertNotNull(viewModel.primaryButtonEvents.value?.consume())
        // The first click must not have posted a secondary event.
        assertNull(viewModel.secondaryButtonEvents.value)
        header.secondButton.performClick()
        assertNotNull(viewModel.secondaryButtonEvents.value?.consume())
    }
}
