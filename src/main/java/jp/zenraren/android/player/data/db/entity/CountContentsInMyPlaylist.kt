/*
 * A plain pair of counts: a content total and a playlist count.
 */
package jp.zenraren.android.player.data.db.entity

data class CountContentsInMyPlaylist(val numberOfContents: Int, val countMyPlaylist: Int)
