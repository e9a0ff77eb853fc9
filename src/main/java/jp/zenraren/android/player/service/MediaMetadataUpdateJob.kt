/*
 * Carries one media metadata snapshot and, when run, pushes it to the service's player widgets.
 */
package jp.zenraren.android.player.service

import android.support.v4.media.MediaMetadataCompat

class MediaMetadataUpdateJob(
    private val service: PlayerService,
    private val metadata: MediaMetadataCompat,
) {

    suspend fun run() {
        service.updatePlayerWidgets(metadata = metadata)
    }
}
