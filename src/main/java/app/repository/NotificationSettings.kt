/*
 * Contract for update flags on music and video playlists and history. Each mark call has a
 * matching query that answers with a nullable Boolean, and two suspend calls take playlist
 * collections.
 */
package app.repository

interface NotificationSettings {
    fun isMusicPlaylistUpdated(): Boolean?
    fun isVideoPlaylistUpdated(): Boolean?
    suspend fun updateMusicPlaylists(playlists: ArrayList<*>)
    fun isMusicHistoryUpdated(): Boolean?
    fun markMusicPlaylistUpdated()
    fun markVideoPlaylistUpdated()
    fun markMusicHistoryUpdated()
    suspend fun updateVideoPlaylists(playlists: List<*>)
    fun markVideoHistoryUpdated()
    fun isVideoHistoryUpdated(): Boolean?
}
