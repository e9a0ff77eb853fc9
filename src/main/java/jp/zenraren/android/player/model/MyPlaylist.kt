/*
 * Holds one playlist's id, name, image URIs and contents type as a Java-serializable value.
 */
package jp.zenraren.android.player.model

import java.io.Serializable

data class MyPlaylist(
    val myPlaylistId: Long,
    val myPlaylistName: String,
    val imageUriList: List<String>,
    val contentsType: ContentsType,
) : Serializable {

    companion object {
        /**
         * Placeholder with id -1, a blank name, no images and VIDEO type.
         */
        val EMPTY = MyPlaylist(-1, "", emptyList(), ContentsType.VIDEO)
    }
}
