/*
 * Sealed music type that adds a rightsNum string and album and artist ids.
 */
package jp.zenraren.android.player.model

sealed interface LocalForwardLockMusic : LocalMusic {
    val rightsNum: String
    val albumId: Long
    val artistId: Long
}
