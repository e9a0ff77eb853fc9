package jp.zenraren.android.player.model

/**
 * Sealed, as Music is, so a when over Video, as in buildVideoKey, must handle every implementation.
 */
sealed interface Video : Contents {
    val title: String
    val titleReading: String
    val artistName: String
    val artistReading: String
    val albumTitle: String
    val albumReading: String
    val albumArtist: String
    val thumbnail: String
    val durationMs: Long
    val trackNo: Int
    val discNo: Int
    val fileSize: Long
}
