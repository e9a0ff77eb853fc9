package app.database.migrations

/** One MediaStore album row as AlbumQuery reads it; imagePath is the album art path. */
internal data class MediaStoreAlbum(
    val msContentsId: Long,
    val name: String,
    val nameReading: String,
    val artistName: String,
    val sortKey: String,
    val createdAt: Long,
    val imagePath: String,
)
