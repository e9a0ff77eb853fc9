package app.repository

import app.history.dao.LocalMusicDao
import app.history.dao.LocalMusicDao2
import app.history.dao.OldMusicDao
import app.history.dao.PakViewDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn

// 各 DAO を組み合わせた LibraryRepository の実装。取得・更新処理はすべて dispatcher 上で行う。
class LibraryRepositoryImpl(
    private val flowHandler: FlowHandler,
    private val albumDao: LocalMusicDao2,
    private val musicDao: PakViewDao,
    private val playlistDao: LocalMusicDao,
    private val rightsDao: OldMusicDao,
    private val dispatcher: CoroutineDispatcher,
): LibraryRepository {
    /**
     * If either DAO flow throws, one Result.Error is emitted and the flow ends. flowOn runs the
     * DAO queries, combining and catch on dispatcher, while the collector keeps its own context.
     */
    override fun observeSearchResults(query: String): Flow<Any?> { val musics = musicDao.findMusicByArtistName(query); val rights = rightsDao.observeByArtist(query); return musics.combine(rights) { m, r -> combineSearchResults(m, r) }.catch { emit(Result.Error(it)) }.flowOn(dispatcher) }
/**
 * withContext moves the work onto dispatcher, so these suspend members can be called from any
 * thread, including the main thread.
 */
override suspend fun refreshAlbumDetail(albumId: Long): Any? = withContext(dispatcher) { refreshAlbumDetailBlock(albumId) }
    /**
     * Nothing is emitted until both the album flow and flowHandler.dispatcher have produced a
     * value. After that, a new value from either one emits again.
     */
    override fun observeAlbumDetail(albumId: Long): Flow<Any?> = combineTransform(albumDao.observeByAlbumId(albumId), flowHandler.dispatcher) { album, state -> emit(mapAlbumDetail(album, state)) }.catch { emit(Result.Error(it)) }.flowOn(dispatcher)
override suspend fun refreshAlbumTracks(albumId: Long): Any? = withContext(dispatcher) { refreshAlbumTracksBlock(albumId) }
    override suspend fun refreshAllAlbums(): Any? = withContext(dispatcher) { refreshAllAlbumsBlock() }
override suspend fun saveAlbumLink(albumName: String, artistName: String): Any? = withContext(dispatcher) { saveAlbumLinkBlock(albumName, artistName) }
    override suspend fun saveAlbums(albums: List<Any?>) { withContext(dispatcher) { saveAlbumsBlock(albums) } }
override suspend fun refreshPlaylists(): Any? = withContext(dispatcher) { refreshPlaylistsBlock() }
    override suspend fun loadPlaylistByName(name: String): Any? = withContext(dispatcher) { loadPlaylistByNameBlock(name) }
override suspend fun updateTrackPosition(mediaId: String, position: Long) { withContext(dispatcher) { updateTrackPositionBlock(mediaId, position) } }
    override suspend fun refreshDownloads(): Any? = withContext(dispatcher) { refreshDownloadsBlock() }
override suspend fun saveMusics(musics: List<Any?>) { withContext(dispatcher) { saveMusicsBlock(musics) } }
    override suspend fun deleteDownloads(): Any? = withContext(dispatcher) { deleteDownloadsBlock() }
// 3 つの取得結果を順に連結して返す。
override suspend fun fetchCombinedMusics(searchQuery: String, albumName: String, albumArtistName: String): Result<List<Any?>> { val local = withContext(dispatcher) { localData1(albumArtistName, searchQuery) }; val files = withContext(dispatcher) { localData2(searchQuery, albumName) }; val music = withContext(dispatcher) { oldLegacyData(searchQuery) }; val merged = ArrayList<Any?>().apply { addAll(local); addAll(files); addAll(music) }; return Result.Success(merged) }
override suspend fun saveRecochokuItems(items: List<Any?>) { withContext(dispatcher) { saveRecochokuItemsBlock(items) } }
    override suspend fun saveFavorites(favorites: List<Any?>) { withContext(dispatcher) { saveFavoritesBlock(favorites) } }
override suspend fun updateStatus(statusUrl: String, statusId: String): Any? = withContext(dispatcher) { updateStatusBlock(statusUrl, statusId) }
    override suspend fun refreshFavorites(): Any? = withContext(dispatcher) { refreshFavoritesBlock() }
override suspend fun refreshHistory(): Any? = withContext(dispatcher) { refreshHistoryBlock() }
    override suspend fun removeMusicByUrl(url: String) { withContext(dispatcher) { removeMusicByUrlBlock(url) } }
    override fun observeAllMusics(): Flow<Any?> { val local = musicDao.observeAll(); val remote = rightsDao.observeAll(); return local.combine(remote) { l, r -> combineAllMusics(l, r) }.catch { emit(Result.Error(it)) }.flowOn(dispatcher) }
override suspend fun fetchAlbumByTitle(title: String): Any? = withContext(dispatcher) { fetchAlbumByTitleBlock(title) }
    override fun observeAlbumsByArtist(artistId: Long): Flow<Any?> { val local = musicDao.findByArtistId(artistId, ""); val remote = rightsDao.observeByArtistId(artistId); return local.combine(remote) { l, r -> combineAlbumsByArtist(l, r) }.catch { emit(Result.Error(it)) }.flowOn(dispatcher) }
/**
 * combine waits until all four flows have emitted at least once. Any later change to one of them
 * rebuilds the whole album list.
 */
override fun observeAllAlbums(): Flow<Any?> { val albums = albumDao.observeAll(); val musics = musicDao.observeAll(); val rights = rightsDao.observeAll(); val pinned = flowHandler.dispatcher; return combine(albums, musics, rights, pinned, ::combineAllAlbums).catch { emit(Result.Error(it)) }.flowOn(dispatcher) }
/**
 * Uses the same four-way combine as observeAllAlbums, with the album, music and rights sources
 * filtered by query.
 */
override fun observeAlbumsByQuery(query: String): Flow<Any?> { val albums = albumDao.observeByName(query); val musics = musicDao.findMusicByArtistName(query); val rights = rightsDao.observeByArtist(query); val pinned = flowHandler.dispatcher; return combine(albums, musics, rights, pinned, ::combineAlbumsByQuery).catch { emit(Result.Error(it)) }.flowOn(dispatcher) }
override suspend fun fetchLyricsBySource(source: String, lyricsId: String): Any? = withContext(dispatcher) { fetchLyricsBySourceBlock(source, lyricsId) }
    override suspend fun removeAlbum(albumId: Long) { withContext(dispatcher) { removeAlbumBlock(albumId) } }
override suspend fun updateDownloadState(id: String, name: String, state: String) { withContext(dispatcher) { updateDownloadStateBlock(id, name, state) } }
    override suspend fun clearDownloads(): Any? = withContext(dispatcher) { clearDownloadsBlock() }
override suspend fun refreshArtists(): Any? = withContext(dispatcher) { refreshArtistsBlock() }
}
