/*
 * One serializable playlist entry: the owning playlist id, its position, its type and its
 * contents.
 */
package jp.zenraren.android.player.model

import java.io.Serializable

data class MyPlaylistItem(
    val myPlaylistId: Long,
    val index: Int,
    val contentsType: ContentsType,
    val contents: Contents,
) : Serializable
