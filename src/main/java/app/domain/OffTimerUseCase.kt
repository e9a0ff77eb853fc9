package app.domain

import app.repository.OffTimerRepository
import jp.zenraren.android.player.ui.viewmodel.OffTimerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The off timer shared by the off-timer screen and the player service: counts down from the
 * chosen minutes, shows the remaining time on the registered view model and, when the time is
 * up, emits the elapsed time on [channel], on which the service fades out and pauses.
 */
class OffTimerUseCase(val repository: OffTimerRepository) : CoroutineScope by MainScope() {

    /** The off-timer screen's view model, registered when it is created. */
    var viewModel: OffTimerViewModel? = null

    /** The running countdown. */
    var job: Job? = null

    val channel = MutableSharedFlow<Long>()

    val remainingMillis: Long
        get() = repository.getRemainingTime()

    /** Counts [minutes] down from [startTime] (epoch milliseconds) until the time is up. */
    suspend fun countDown(startTime: Long, minutes: Long) {
        OffTimerStartAction(this, startTime, minutes).start()
    }
}
