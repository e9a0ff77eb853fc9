/*
 * Gives the stored video row and its pak-joined view row one common type. Code that reads only
 * these track fields can then take either ForwardLockVideoEntity or ForwardLockVideoWithPakView.
 */
package jp.zenraren.android.player.data.db.entity

/**
 * ForwardLock 音源の楽曲情報。
 */
interface ForwardLockMusicInfo {
    val sortKey: String
    val artistReading: String
    val albumReading: String
    val albumSortKey: String
    val titleReading: String
    val fileSize: Long
    val albumArtistName: String
    val albumId: Long
    val albumName: String
    val artistId: Long
    val artistName: String
    val discNumber: Int
    val duration: Long
    val title: String
    val trackNumber: Int
    val artistSortKey: String
    val videoContentUri: String
    val thumbnailUrl: String
    val rightsNumber: String
    val cloudTrackId: Long
}
