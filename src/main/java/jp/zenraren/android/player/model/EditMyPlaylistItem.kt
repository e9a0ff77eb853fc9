/*
 * Pairs a String timestamp with Contents, and equality compares both fields.
 */
package jp.zenraren.android.player.model

data class EditMyPlaylistItem(
    val timestamp: String,
    val contents: Contents
) {
    companion object
}
