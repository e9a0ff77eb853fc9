/*
 * Supplies the session queue a description per timeline window, taken from the window's media item
 * tag.
 */
package app.player.session

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class MediaDescriptionAdapter(private val manager: MediaSessionManager, mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {

    override fun getMediaDescription(
        player: Player,
        windowIndex: Int
    ): MediaDescriptionCompat {
        // getWindow fills the manager's shared Window object and returns it, so its fields last
        // only until the next call.
        val window = player.currentTimeline.getWindow(windowIndex, manager.window)
        // The cast is unchecked, so any tag that is not a MediaDescriptionCompat throws
        // ClassCastException.
        return window.mediaItem.localConfiguration?.tag as MediaDescriptionCompat
    }
}
