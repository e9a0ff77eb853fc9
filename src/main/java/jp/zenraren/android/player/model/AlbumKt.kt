/*
 * Builds a string key for an album, choosing the identifying fields by its concrete type; local
 * video albums are keyed by album and artist name rather than an id.
 */
@file:JvmName("AlbumKt")

package jp.zenraren.android.player.model

fun albumKey(album: Album): String {
    return when (album) {
        is RightsAlbum -> "albumId_${album.albumId}_rightsNumber_${album.rightsNum}"
        is LocalPakAlbumImpl -> "albumId_${album.albumId}_pakId_${album.pakId}"
        is LocalForwardLockMusicAlbumImpl -> "albumId_${album.albumId}"
        is LocalVideoAlbumImpl -> "albumName_${album.albumName}_${album.artistName}"
        is LocalAlbumImpl -> "msAlbumId_${album.msAlbumId}"
    }
}
