package app.db.mixmedia

/**
 * The old app's library: its artists, albums, music, videos and the playlists of each.
 */
data class OldMixMedia(
    val artistList: ArrayList<OldArtist>,
    val albumList: ArrayList<OldAlbum>,
    val musicList: ArrayList<OldContents>,
    val videoList: ArrayList<OldContents>,
    val musicPlaylistList: ArrayList<OldPlaylist>,
    val videoPlaylistList: ArrayList<OldPlaylist>,
)
