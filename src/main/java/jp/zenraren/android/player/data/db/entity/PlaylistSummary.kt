/*
 * A playlist with its item count and the image URLs to choose a thumbnail from.
 */
package jp.zenraren.android.player.data.db.entity

data class PlaylistSummary(val myPlaylist: MyPlaylistEntity, val itemCount: Int, val thumbnailCandidates: List<String>)
