/*
 * Declares the off timer: a start time, an elapsed-time flow, reset, and a stored remaining time.
 */
package app.repository

import kotlinx.coroutines.flow.Flow

interface OffTimerRepository {
    var startTime: Long
    fun startTimer(limit: Long, startTime: Long): Flow<Long?>
    fun reset()
    fun getRemainingTime(): Long
    fun setRemainingTime(remainingTime: Long)
}
