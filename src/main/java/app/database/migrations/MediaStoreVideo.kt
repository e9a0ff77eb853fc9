package app.database.migrations

/** One store video found in MediaStore, as MediaStoreVideoReader reads it. */
data class MediaStoreVideo(
    val mediaId: Long,
    val cloudTrackId: String,
    val cloudOrderNo: String,
    val title: String,
    val titleReading: String,
    val sortKey: String,
    val artistName: String,
    val artistReading: String,
    val artistOrderBy: String,
    val albumName: String,
    val albumReading: String,
    val albumOrderBy: String,
    val albumArtistName: String,
    val albumArtistReading: String,
    val trackNumber: Int,
    val discNumber: Int,
    val duration: Long,
    val uri: String,
    val artworkUri: String,
    val fileSizeBytes: Long,
    val importTimestamp: Long,
)
