package jp.zenraren.android.player.model

/**
 * Adds a name, an artist name, an artwork URL and a numeric id to Album, and none of them can be
 * null.
 */
interface LocalAlbum : Album {

    val name: String
    val artistName3: String
    val artworkUrl: String
    val albumId2: Long

}
