/*
 * Adds artist, album and track ids plus a rights string to LocalVideo.
 */
package jp.zenraren.android.player.model

interface LocalForwardLockVideo : LocalVideo {
    val artistId: Long
    val albumId: Long
    val trackId: Long
    val rightsNum: String
}
