package app.player.session

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.r_2

class MediaDescriptionAdapter(private val manager: MediaSessionManager, mediaSession: MediaSessionCompat) : s1.b_2(mediaSession) {

    override fun b(
        player: r_2,
        windowIndex: Int
    ): MediaDescriptionCompat {
        val window = player.A().m(windowIndex, manager.window, 0L)
        // The cast is unchecked, so any value of b that is not a MediaDescriptionCompat throws
        // ClassCastException.
        return window.b as MediaDescriptionCompat
    }
}
