/*
 * Drives OffTimerUseCase.countDown with a start time already in the past and observes it in two
 * ways. One is through the use case's channel and remainingMillis. The other is the text state of
 * an OffTimerViewModel built on the same use case. The first test lets the count run out, and the
 * second cancels it midway.
 */
package app.domain

import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import app.repository.OffTimerRepositoryImpl
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.OffTimerViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OffTimerUseCaseTest {
    private val app: InjectingApplication = ApplicationProvider.getApplicationContext()
    /**
     * One minute in milliseconds; start times are set back from now by whole minutes.
     */
    private val minute = 60_000L

    @Test
    fun whenTheTimeIsUpTheServiceIsToldAndTheScreenShowsOff() = runBlocking {
        val useCase = OffTimerUseCase(OffTimerRepositoryImpl())
        val viewModel = OffTimerViewModel(app, useCase)
        // Started undispatched, so it is already waiting on the channel when countDown begins.
        val finished = async(start = CoroutineStart.UNDISPATCHED) { useCase.channel.first() }

        // Five minutes are asked for and the start is set five minutes back, so the time is
        // already up; the timeout keeps a hang from blocking the test.
        withTimeout(5_000) { useCase.countDown(System.currentTimeMillis() - 5 * minute, 5) }

        assertTrue(finished.await() >= 5 * minute)
        assertEquals(app.getString(R.string.setting_timer_off), viewModel.timerTextState.value)
        assertEquals(0L, useCase.repository.startTime)
    }

    @Test
    fun whileRunningTheScreenShowsTheMinutesLeft() = runBlocking {
        val useCase = OffTimerUseCase(OffTimerRepositoryImpl())
        val viewModel = OffTimerViewModel(app, useCase)

        // Started three of five minutes ago, so about two minutes remain; the loop waits until the
        // view model leaves the off text.
        val job = launch { useCase.countDown(System.currentTimeMillis() - 3 * minute, 5) }
        withTimeout(5_000) { while (viewModel.timerTextState.value == app.getString(R.string.setting_timer_off)) kotlinx.coroutines.delay(10) }
        job.cancel()

        // The text may be read just before or just after a second ticks away, so both values pass,
        // and remainingMillis must likewise lie within a second of two minutes.
        assertTrue(viewModel.timerTextState.value, viewModel.timerTextState.value in setOf("02:00", "01:59"))
        assertTrue(useCase.remainingMillis in 119_000L..120_000L)
    }
}
