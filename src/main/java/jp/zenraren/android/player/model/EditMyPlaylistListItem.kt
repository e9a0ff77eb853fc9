/*
 * Pairs a Long timestamp with a playlist id, and equality compares both fields.
 */
package jp.zenraren.android.player.model

data class EditMyPlaylistListItem(
    val timestamp: Long,
    val playlistId: Long
) {
    companion object
}
