/*
 * Holds one album row from the old library, with its ids and display strings.
 */
package app.db.mixmedia

data class OldAlbum(
    val id: Long,
    val msAlbumId: Long,
    val alacarteAlbumId: Long,
    val albumName: String,
    val albumReading: String,
    val albumArtistName: String,
    val albumSortKey: String,
    val imageUrl: String,
)
