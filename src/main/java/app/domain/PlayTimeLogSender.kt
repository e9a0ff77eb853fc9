package app.domain

import jp.zenraren.android.player.model.PlayerPlaylistContents

/**
 * Receives the player playlist contents whose play is to be counted.
 */
interface PlayTimeLogSender {
    fun sendPlayTimeLog(contents: PlayerPlaylistContents)
}
