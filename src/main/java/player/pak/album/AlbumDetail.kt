/*
 * Holds an album's identifiers and names, and derives a content Uri that prefers a positive id
 * over the title and artist query.
 */
package player.pak.album

import android.net.Uri

data class AlbumDetail constructor(
    val msAlbumId: Long,
    val cloudAlbumId: Long,
    val albumTitle: String,
    val artistName: String
) {
    constructor(msAlbumId: Long) : this(msAlbumId, -1L, "", "")

    val uri: Uri
        get() = when {
            msAlbumId > 0 -> {
                Uri.parse("zenraren://library/music/album/$msAlbumId")
            }
            cloudAlbumId > 0 -> {
                Uri.parse("zenraren://library/forward_lock_music/album/$cloudAlbumId")
            }
            else -> Uri.parse("zenraren://library/video/album")
                .buildUpon()
                .appendQueryParameter("albumTitle", albumTitle)
                .appendQueryParameter("artistName", artistName)
                .build()
        }
}
