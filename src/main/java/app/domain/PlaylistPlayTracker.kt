package app.domain

import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.duration

/**
 * Notifies [listener] once, for the first music or video item shorter than 30 seconds.
 */
class PlaylistPlayTracker(private val listener: PlayTimeLogSender) {

    var lastTrackedIndex = 0L
    var tracked = false

    fun onContentsPlayed(playlistContents: PlayerPlaylistContents?) {
        // Null playlist or null contents returns without setting tracked, so a later valid item
        // can still fire.
        playlistContents?.contents ?: return

        if (playlistContents.contents !is Music && playlistContents.contents !is Video) return
        // 30 * 1000 = 30 000 ms; an item of exactly 30 seconds or longer is ignored.
        if (playlistContents.contents.duration >= 30 * 1000) return

        // Fire only once per tracker
        if (tracked) return
        // Set before notifying, so a re-entrant call from the listener cannot fire a second time.
        tracked = true
        listener.sendPlayTimeLog(playlistContents)
    }

    companion object
}
