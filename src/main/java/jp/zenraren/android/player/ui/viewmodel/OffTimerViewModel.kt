/*
 * Holds the off-timer text for both data binding and Compose. On creation it registers itself with
 * the use case and shows the stored remaining time. Each updateTimer call saves the time first,
 * then writes the same text to both holders.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import app.di3.InjectingApplication
import service.config.TimeConstants
import app.domain.OffTimerUseCase
import jp.zenraren.android.player.R

import java.util.Locale

class OffTimerViewModel(
    val context: InjectingApplication,
    val offTimerUseCase: OffTimerUseCase,
) : ViewModel() {

    val timerText = ObservableField<String>("")
    val timerTextState = mutableStateOf("")

    init {
        offTimerUseCase.viewModel = this
        updateTimer(offTimerUseCase.repository.getRemainingTime())
    }

    /**
     * Remaining time under one second yields zero minutes and zero seconds, so the off label is
     * shown instead of 00:00.
     */
    fun updateTimer(remainingTimeMilliSeconds: Long) {
        offTimerUseCase.repository.setRemainingTime(remainingTimeMilliSeconds)

        // Minutes are not capped, so a remaining time of 100 minutes or more prints three digits.
        val minutes = (remainingTimeMilliSeconds / TimeConstants.ONE_MINUTE_MILLIS).toInt()
        val seconds = ((remainingTimeMilliSeconds % TimeConstants.ONE_MINUTE_MILLIS) / TimeConstants.ONE_SECOND_MILLIS).toInt()

        if (minutes == 0 && seconds == 0) {
            timerText.set(context.getString(R.string.setting_timer_off))
            timerTextState.value = context.getString(R.string.setting_timer_off)
        } else {
            timerText.set(String.format(locale = Locale.US, format = "%02d:%02d", minutes, seconds))
            timerTextState.value  = String.format(locale = Locale.US, format = "%02d:%02d", minutes, seconds)
        }
    }

}
