/*
 * Pairs a playlist with its items, and EMPTY combines MyPlaylist.EMPTY with an empty item list.
 */
package jp.zenraren.android.player.model

import java.io.Serializable

data class MyPlaylistDetail(
    val myPlaylist: MyPlaylist,
    val myPlaylistItemList: List<MyPlaylistItem>,
) : Serializable {

    companion object {
        val EMPTY = MyPlaylistDetail(MyPlaylist.EMPTY, emptyList())
    }
}
