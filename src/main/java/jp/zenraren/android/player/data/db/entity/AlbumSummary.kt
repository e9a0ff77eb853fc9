/*
 * Read-only album fields that the local album table entity implements.
 */
package jp.zenraren.android.player.data.db.entity

interface AlbumSummary {
    val msAlbumId: Long
    val albumName: String
    val albumReading: String
    val albumSortKey: String
    val albumArtistName: String
    val imageUrl: String
}
