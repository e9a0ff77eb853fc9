/*
 * Runs OffTimerRepositoryImpl.startTimer with start times set in the past, so the limit is already
 * reached without waiting and the emitted elapsed times can be checked against the clock.
 * withTimeout fails any test whose flow does not finish within five seconds.
 */
package app.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test

class OffTimerRepositoryImplTest {
    private val minute = 60_000L

    @Test
    fun timerEndsOnceTheChosenMinutesHavePassed() = runBlocking {
        val start = System.currentTimeMillis() - 5 * minute
        val emitted = withTimeout(5_000) { OffTimerRepositoryImpl().startTimer(5, start).toList() }

        // toList returns only once the flow completes; its last value is the elapsed time, which
        // must be at least five minutes.
        assertTrue(emitted.last()!! >= 5 * minute)
    }

    @Test
    fun timerEndsAfter120MinutesWhateverTheLimit() = runBlocking {
        val start = System.currentTimeMillis() - 121 * minute
        val emitted = withTimeout(5_000) { OffTimerRepositoryImpl().startTimer(500, start).toList() }

        // 500 is above the cap, so completion here comes from 121 minutes exceeding 120.
        assertTrue(emitted.last()!! > 120 * minute)
    }

    @Test
    fun runningTimerEmitsTheElapsedTimeAndGoesOn() = runBlocking {
        val start = System.currentTimeMillis() - 2 * minute
        val first = withTimeout(5_000) { OffTimerRepositoryImpl().startTimer(5, start).first() }
        // Two minutes into a five-minute timer, the first value must lie between 2 and 5 minutes.
        assertTrue(first!! in 2 * minute until 5 * minute)
    }
}
