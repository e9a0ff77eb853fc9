package app.database.migrations

/** One MediaStore artist row as ArtistQuery reads it. */
internal data class MediaStoreArtist(
    val msContentsId: Long,
    val name: String,
    val nameReading: String,
    val sortKey: String,
    val createdAt: Long,
)
