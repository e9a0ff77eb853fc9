/*
 * A cold flow polls every 500 ms and emits the milliseconds elapsed since a given start until a
 * limit. The startTime and remainingTime fields are never read by the flow, so reset cannot stop a
 * running timer.
 */
package app.repository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import service.config.TimeConstants

class OffTimerRepositoryImpl : OffTimerRepository {

    override var startTime: Long = 0L

    private var remainingTime = 0L

    override fun startTimer(limit: Long, startTime: Long): Flow<Long?> = flow {
        var diff = 0L
        var lastEmitted = -1
        val millis = TimeConstants.ONE_MINUTE_MILLIS
        val interval = 500L

        while (true) {
            diff = System.currentTimeMillis() - startTime
            val seconds = ((diff % millis / TimeConstants.ONE_SECOND_MILLIS))
            // Stops at limit * millis or 120 * millis, whichever comes first, so a limit of 150
            // ends at 120 * millis.
            if (diff >= limit * millis || diff > 120 * millis) {
                break
            }
            // Emits only when the seconds value changes, so two polls within one second give a
            // single emission.
            if (seconds.toInt() != lastEmitted) {
                lastEmitted = seconds.toInt()
                emit(diff)
            }
            delay(interval)
        }
        emit(diff)
    }

    override fun reset() {
        startTime = 0L
    }

    override fun getRemainingTime(): Long = remainingTime

    override fun setRemainingTime(remainingTime: Long) {
        this.remainingTime = remainingTime
    }
}
