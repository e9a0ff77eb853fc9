package app.db.mixmedia

/**
 * Only the artist, album and music lists have typed elements.
 */
data class OldMixMedia(
    val artistList: ArrayList<OldArtist>,
    val albumList: ArrayList<OldAlbum>,
    val musicList: ArrayList<OldContents>,
    val videoList: ArrayList<*>,
    val musicPlaylistList: ArrayList<*>,
    val videoPlaylistList: ArrayList<*>,
)
