package app.repository

import kotlinx.coroutines.flow.Flow

/**
 * Query contract only. Every result is untyped (Any?), so callers must cast to the type they
 * expect. The observe* members return a Flow, while the fetch* members are one-shot suspend calls.
 */
interface MusicQueries {
    suspend fun fetchMusicsByIds(ids: List<Any>): Any?
    suspend fun fetchMusicByQuery(): Any?
    fun observeMusicById(id: String): Flow<Any?>
    suspend fun fetchPakById(id: Long): Any?
    suspend fun fetchDownloadedList(): Any?
    fun observeAlbumMusics(artist: String?, album: String): Flow<Any?>
    suspend fun fetchPlaylistMusics(): Any?
    suspend fun fetchMusicByAlbum(artist: String, album: String): Any?
    suspend fun fetchMusicByAlbumSuspend(artist: String, album: String): Any?
    fun observeMusicStore(): Flow<Any?>
    suspend fun fetchLatestMusics(): Any?
    suspend fun fetchDownloadedMusics(): Any?
    suspend fun fetchAlbumList(): Any?
    suspend fun fetchFilteredMusics(filters: List<Any>): Any?
    suspend fun fetchOfflineMusics(): Any?
    suspend fun fetchMusicDetail(artist: String, album: String): Any?
    suspend fun fetchMusicsSuspend(ids: List<Any>): Any?
    suspend fun fetchMusicSearch(): Any?
    suspend fun fetchMusicPage(artist: String, album: String, key: String): Any?
    suspend fun fetchMusicsByFilter(ids: List<Any>): Any?
    suspend fun fetchMusicSuspend(id: Long): Any?
}
