/*
 * Placeholder values the connection posts before any real state arrives and whenever the session
 * reports null: a STATE_NONE playback state at position 0 and speed 0, and metadata holding a
 * media ID key and zero duration.
 */
package app.player.session

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

object PlaybackDefaults {

    @JvmField
    val EMPTY_PLAYBACK_STATE: PlaybackStateCompat =
            PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f)
                    .build()

    @JvmField
    val EMPTY_METADATA: MediaMetadataCompat =
            MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
                    .build()
}
