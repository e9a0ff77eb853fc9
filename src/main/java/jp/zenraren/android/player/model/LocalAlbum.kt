/*
 * Describes an album found on the device, with title, reading and sort strings; albumName returns
 * albumTitle.
 */
package jp.zenraren.android.player.model

sealed interface LocalAlbum : Album {
    /** MediaStore のアルバムID。MediaStore に無いアルバムは -1 */
    val msAlbumId: Long
    val albumTitle: String
    val albumReading: String
    val sortKey: String
    val artistReading: String

    override val albumName: String
        get() = albumTitle
}
