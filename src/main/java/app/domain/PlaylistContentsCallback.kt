package app.domain

import jp.zenraren.android.player.model.PlayerPlaylistContents

/**
 * Receives the player playlist contents once they have been loaded.
 */
internal interface PlaylistContentsCallback {
    fun onContentsLoaded(playlistContents: PlayerPlaylistContents)
}
