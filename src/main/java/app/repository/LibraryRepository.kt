package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

// ライブラリ関連データの購読・取得・更新を扱うリポジトリ。
interface LibraryRepository {
    /**
     * In the implementation, observe functions emit again whenever an underlying DAO flow changes.
     * A failure arrives as a single Result.Error emission that ends the flow.
     */
    fun observeSearchResults(query: String): Flow<Any?>
    suspend fun refreshAlbumDetail(albumId: Long): Any?
    fun observeAlbumDetail(albumId: Long): Flow<Any?>
    suspend fun refreshAlbumTracks(albumId: Long): Any?
    suspend fun refreshAllAlbums(): Any?
    suspend fun saveAlbumLink(albumName: String, artistName: String): Any?
    suspend fun saveAlbums(albums: List<Any?>)
    suspend fun refreshPlaylists(): Any?
    suspend fun loadPlaylistByName(name: String): Any?
    suspend fun updateTrackPosition(mediaId: String, position: Long)
    suspend fun refreshDownloads(): Any?
    suspend fun saveMusics(musics: List<Any?>)
    suspend fun deleteDownloads(): Any?
    suspend fun fetchCombinedMusics(searchQuery: String, albumName: String, albumArtistName: String): Result<List<Any?>>
    suspend fun saveRecochokuItems(items: List<Any?>)
    suspend fun saveFavorites(favorites: List<Any?>)
    suspend fun updateStatus(statusUrl: String, statusId: String): Any?
    suspend fun refreshFavorites(): Any?
    suspend fun refreshHistory(): Any?
    suspend fun removeMusicByUrl(url: String)
    fun observeAllMusics(): Flow<Any?>
    suspend fun fetchAlbumByTitle(title: String): Any?
    fun observeAlbumsByArtist(artistId: Long): Flow<Any?>
    fun observeAllAlbums(): Flow<Any?>
    fun observeAlbumsByQuery(query: String): Flow<Any?>
    suspend fun fetchLyricsBySource(source: String, lyricsId: String): Any?
    suspend fun removeAlbum(albumId: Long)
    suspend fun updateDownloadState(id: String, name: String, state: String)
    suspend fun clearDownloads(): Any?
    suspend fun refreshArtists(): Any?
}
