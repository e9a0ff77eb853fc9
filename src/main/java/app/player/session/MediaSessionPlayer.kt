/*
 * Adapts the session connection to MediaController.MediaPlayerControl so a controller widget can
 * show and seek playback. Duration and position are plain fields the owner keeps updated, seeks go
 * through the session's transport controls, and playing means the last posted state is playing or
 * buffering.
 */
package app.player.session

import android.support.v4.media.session.PlaybackStateCompat
import android.widget.MediaController

class MediaSessionPlayer(val connection: MediaSessionConnection) : MediaController.MediaPlayerControl {
    @JvmField
    var duration: Int = 0
    @JvmField
    var position: Int = 0

    override fun canPause(): Boolean = false

    override fun getDuration(): Int = duration

    override fun getCurrentPosition(): Int = position

    override fun seekTo(position: Int) {
        connection.getTransportControls().seekTo(position.toLong())
    }

    override fun isPlaying(): Boolean {
        return connection._playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING
                || connection._playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING
    }

    override fun getBufferPercentage(): Int = 0

    override fun canSeekForward(): Boolean = true

    override fun canSeekBackward(): Boolean = true

    override fun getAudioSessionId(): Int = 0

    override fun start() {
    }

    override fun pause() {
    }
}
