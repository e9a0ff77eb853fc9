package jp.zenraren.android.player.model

/**
 * Album that also carries albumId.
 */
interface LocalTelraVikAlbum : LocalAlbum {
    val albumId: Long
}
