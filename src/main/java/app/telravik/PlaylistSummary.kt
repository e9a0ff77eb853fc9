package app.telravik

/**
 * Combines a playlist, its item count and candidate thumbnail image URLs.
 */
data class PlaylistSummary(val myPlaylist: MyPlaylistEntity, val itemCount: Int, val thumbnailCandidates: List<String>)
