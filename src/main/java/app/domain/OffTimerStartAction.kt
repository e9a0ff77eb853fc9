/*
 * Runs the off timer. start cancels the current job when the remaining time differs from the
 * requested duration, then collects the repository's timer flow. Each tick updates the view model.
 * A tick that reaches the limit resets the repository, emits on the channel and cancels the job.
 */
package app.domain

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import service.config.TimeConstants

/**
 * オフタイマーを開始する。残り時間が指定値と異なる場合は実行中のジョブをキャンセルしてから、
 * タイマーのFlowを購読して経過ごとに表示を更新し、終了時に通知する。
 */
class OffTimerStartAction(
    val timer: OffTimerUseCase,
    val durationMs: Long,
    val startTimeMs: Long
) {
    suspend fun start() {
        if (timer.remainingMillis != durationMs) {
            timer.job?.cancel()
        }
        timer.repository.startTimer(startTimeMs, durationMs).collect(
                OffTimerTickCollector(startTimeMs, timer)
        )
    }

    class OffTimerTickCollector(
        val startTimeMs: Long,
        val timer: OffTimerUseCase
    ) : FlowCollector<Long?> {
        override suspend fun emit(value: Long?) {
            // A null tick returns early and updates nothing.
            onTick(value ?: return)
        }

        suspend fun onTick(tick: Long) {
            // The limit is startTimeMs multiplied by ONE_MINUTE_MILLIS, so startTimeMs is treated
            // as a count of minutes. A tick of 0 leaves the whole limit remaining.
            val totalTimedMillis = (startTimeMs * TimeConstants.ONE_MINUTE_MILLIS)
            val remain = totalTimedMillis.minus(tick)

            timer.viewModel?.updateTimer(remain)

            if (tick >= totalTimedMillis) {
                timer.repository.reset()
                Logger.log("Off Timer Finish")
                timer.channel.emit(tick)
                timer.viewModel?.updateTimer(remain)
                timer.job?.cancel()
            }
        }
    }
}
