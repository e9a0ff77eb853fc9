/*
 * Fades playback out to a pause through the session connection whenever the off-timer flow emits,
 * whatever the value.
 */
package jp.zenraren.android.player.service

import kotlinx.coroutines.flow.FlowCollector

class OffTimerCollector(
    private val service: PlayerService,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        service.mediaSessionConnection.fadeOutPause(
            context = service.applicationContext,
        )
    }
}
