/*
 * Serializable playlist snapshot of ordered contents entries, the selected index and a field id,
 * with hand-written hashing and text output and an EMPTY value for "no playlist".
 */
package jp.zenraren.android.player.model

import java.io.Serializable

data class PlayerPlaylist(
    val id: Long,
    val title: String,
    val playerPlaylistContentsList: List<PlayerPlaylistContents>,
    val selectedIndex: Int,
    val fieldId: String,
) : Serializable {
    /**
     * Folds the five properties with the usual multiply-by-31 scheme, then multiplies once more,
     * as if a sixth zero-hash term followed.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + playerPlaylistContentsList.hashCode()
        result = 31 * result + selectedIndex
        result = 31 * result + fieldId.hashCode()
        // The contents type is always empty and adds a zero hash
        return 31 * result
    }

    /**
     * Lists the five properties, then a contentsType label with no value after it.
     */
    override fun toString(): String =
        "PlayerPlaylist(id=$id, title=$title, playerPlaylistContentsList=$playerPlaylistContentsList, " +
            "selectedIndex=$selectedIndex, fieldId=$fieldId, contentsType=)"

    companion object {
        /**
         * Sentinel value with id -1, blank strings, no contents and index 0.
         */
        val EMPTY =
            PlayerPlaylist(
                id = -1,
                title = "",
                playerPlaylistContentsList = emptyList(),
                selectedIndex = 0,
                fieldId = "",
            )
    }
}
