package jp.zenraren.android.player.model

/**
 * Album that also carries albumId.
 */
sealed interface LocalTelraVikAlbum : LocalAlbum {
    val albumId: Long
}
