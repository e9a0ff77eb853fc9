package app.database.migrations

/**
 * One MediaStore audio row as MusicReplicator reads it. cloudTrackId and cloudOrderNo are the store
 * tags of the file, empty for music that did not come from a store.
 */
data class MediaStoreMusic(
    val mediaId: Long,
    val cloudTrackId: String,
    val cloudOrderNo: String,
    val title: String,
    val titleReading: String,
    val sortKey: String,
    val artistId: Long,
    val artistName: String,
    val artistReading: String,
    val artistSortKey: String,
    val albumId: Long,
    val albumName: String,
    val albumArtistName: String,
    val albumReading: String,
    val albumSortKey: String,
    val duration: Long,
    val fileSize: Long,
    val uri: String,
    val trackNumber: Int,
    val discNumber: Int,
    val importTimestamp: Long,
)
