/*
 * Query result that embeds a playlist's columns directly and adds an item count column.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.Embedded

data class PlaylistWithCount(@Embedded val playlist: MyPlaylistEntity, val itemCount: Int)
