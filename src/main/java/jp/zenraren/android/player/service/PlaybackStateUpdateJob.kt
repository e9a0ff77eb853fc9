/*
 * Carries one playback state and, when run, passes it to the service's player widget update.
 */
package jp.zenraren.android.player.service

import android.support.v4.media.session.PlaybackStateCompat

class PlaybackStateUpdateJob(
    private val service: PlayerService,
    private val state: PlaybackStateCompat,
) {

    suspend fun run() {
        service.updatePlayerWidgets(state)
    }
}
