package app.database.migrations

/**
 * 動画のメタデータ
 */
data class RecochokuMediaMetadataVideo(
    val cloudTrackId: String?,
    val cloudOrderNo: String?,
    val title: String?,
    val titleReading: String?,
    val sortKey: String?,
    val artistName: String?,
    val artistReading: String?,
    val albumName: String?,
    val albumReading: String?,
    val albumArtistName: String?,
    val albumArtistReading: String?,
    val duration: Long?,
    val discNumber: Int?,
    val trackNumber: Int?,
)
