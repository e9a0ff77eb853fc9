/*
 * Room result row joining a playlist item with its possible music sources, each read from columns
 * under its own prefix.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.Embedded

/**
 * Room leaves a nullable source null when all of its prefixed columns are null.
 */
data class MyPlaylistItemWithMusic(
    @Embedded
    override val myPlaylistItem: MyPlaylistItemEntity,
    @Embedded(prefix = "local_")
    val localMusic: LocalMusicWithArtistAndAlbumView?,
    @Embedded(prefix = "fl_pak_")
    val forwardLockPakMusic: ForwardLockMusicWithPakView?,
    @Embedded(prefix = "old_")
    val oldZenraRenForwardLockMusic: OldZenraRenForwardLockMusicEntity?,
) : MyPlaylistItemSource
