/*
 * Checks that SearchTextViewModel.submit drops a second submit that comes too soon after the
 * first, and passes one once the Robolectric main looper's clock has moved past that window.
 */
package app.viewmodel

import android.os.Looper
import jp.zenraren.android.player.model.Event
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchTextViewModelTest {

    @Test
    fun aSecondSubmitWithinThreeHundredMillisecondsIsDroppedAndALaterOnePasses() {
        val viewModel = SearchTextViewModel(null)
        val submitted = mutableListOf<String>()
        // Each Event is consumed once. The !! fails the test if an event arrives already consumed.
        viewModel.submitted.observeForever { event: Event<String> -> submitted += event.consume()!! }
        val looper = shadowOf(Looper.getMainLooper())

        viewModel.inputText.value = "rock"
        viewModel.submit()
        looper.idle()
        viewModel.inputText.value = "pop"
        viewModel.submit()
        looper.idle()
        assertEquals(listOf("rock"), submitted)

        // Advances the looper clock by 400 ms, past the 300 ms window that started with "rock", so
        // the next submit counts.
        looper.idleFor(Duration.ofMillis(400))
        viewModel.inputText.value = "jazz"
        viewModel.submit()
        looper.idle()
        assertEquals(listOf("rock", "jazz"), submitted)
    }
}
