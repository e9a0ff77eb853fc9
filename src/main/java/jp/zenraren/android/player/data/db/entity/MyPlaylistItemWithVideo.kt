/*
 * Room result row joining a playlist item with its possible video sources, each read from columns
 * under its own prefix.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.Embedded

/**
 * A nullable source stays null when all of its prefixed columns are null.
 */
data class MyPlaylistItemWithVideo(
    @Embedded
    override val myPlaylistItem: MyPlaylistItemEntity,
    @Embedded(prefix = "local_")
    val localVideo: LocalVideoEntity?,
    @Embedded(prefix = "fl_pak_")
    val forwardLockPakVideo: ForwardLockVideoWithPakView?,
    @Embedded(prefix = "old_")
    val oldZenraRenForwardLockVideo: OldZenraRenForwardLockVideoEntity?,
) : MyPlaylistItemSource
