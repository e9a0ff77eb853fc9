/*
 * Sealed album type that adds its own albumId beside LocalAlbum.
 */
package jp.zenraren.android.player.model

sealed interface LocalForwardLockAlbum : LocalAlbum {
    val albumId: Long
}
