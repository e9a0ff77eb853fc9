/*
 * One image URL for a playlist, with the index of the item it comes from.
 */
package jp.zenraren.android.player.data.db.entity

data class PlaylistThumbnailInfo(val myPlaylistId: Long, val imageUrl: String, val itemIndex: Int)
