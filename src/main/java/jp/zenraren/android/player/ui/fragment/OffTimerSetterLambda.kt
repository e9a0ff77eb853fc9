package jp.zenraren.android.player.ui.fragment

import android.widget.Toast
import java.util.Locale
import jp.zenraren.android.player.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.SleepTimerMinutes
import service.config.TimeConstants

class OffTimerSetterLambda(private val fragment: OffTimerFragment, private val timerState: SleepTimerMinutes) :
    Function0<Unit> {
    /**
     * For example, 30 minutes stores 1,800,000 ms before the branch below, which clears it again
     * when the value is zero.
     */
    override operator fun invoke() {
        // Stored timer length in milliseconds
        fragment.viewModel.offTimerUseCase.repository.setRemainingTime(timerState.value * 60000L)

        // Zero minutes cancels the running timer, anything else restarts the countdown
        val minutes = timerState.value
        val useCase = fragment.viewModel.offTimerUseCase
        if (minutes == 0L) {
            useCase.job?.cancel()
            useCase.repository.reset()
            useCase.viewModel?.updateTimer(0L)
            Logger.log("Off Timer Cancel")
        } else {
            Logger.log("Off Timer set")
            val startTime = System.currentTimeMillis()
            // The same start time goes to the use case and to countDown, so both measure from one
            // instant.
            useCase.repository.startTime = startTime
            // The previous countdown is cancelled first so only one job updates the remaining
            // time. The new one starts at once, so the countdown's own check of the running job
            // meets the previous job, not itself.
            useCase.job?.cancel()
            useCase.job = useCase.launch(start = CoroutineStart.UNDISPATCHED) { useCase.countDown(startTime, minutes) }
        }

        val viewModel = fragment.viewModel
        val remainTime = viewModel.offTimerUseCase.repository.getRemainingTime()
        if (remainTime == 0L) {
            val context = viewModel.context
            viewModel.timerText.set(context.getString(R.string.setting_timer_off))
            viewModel.timerTextState.value = context.getString(R.string.setting_timer_off)
        } else {
            // The text is always whole minutes with seconds 00, so 5 minutes reads "05:00".
            // Locale.US keeps the digits ASCII.
            val remainMinutes = (remainTime / TimeConstants.ONE_MINUTE_MILLIS).toInt()
            viewModel.timerText.set(String.format(Locale.US, "%02d:00", remainMinutes))
            viewModel.timerTextState.value = String.format(Locale.US, "%02d:00", remainMinutes)
        }

        // The toast follows the stored timer as read back, not the chosen minutes.
        if (fragment.viewModel.offTimerUseCase.repository.getRemainingTime() == 0L) {
            Toast.makeText(fragment.context, fragment.getString(R.string.off_timer_fragment_toast_off), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.off_timer_fragment_toast_set, timerState.value.toString()),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
