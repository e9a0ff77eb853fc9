/*
 * Common read-only track metadata for every music source; since it is sealed, all implementers sit
 * in this module and package, so a when over Music can be exhaustive.
 */
package jp.zenraren.android.player.model

sealed interface Music : Contents {
    val artistReading: String?
    val titleReading: String?
    val fileSize: Long
    val albumArtist: String?
    val artistName: String?
    val bitrate: Long
    val imageUrl: String?
    val title: String
    val albumTitle: String
    val discNo: Int
    val trackNo: Int
    val durationMs: Long
}
