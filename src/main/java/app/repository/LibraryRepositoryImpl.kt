/*
 * Serves the library from four DAOs. albumDao holds the local music, musicDao and playlistDao the
 * forward-lock music, and rightsDao the old app's music. Each observe method hands one flow per
 * source, in the order local, forward-lock, old, to merged. Each suspend method wraps one or two
 * DAO calls and, for lookups, maps the rows to LocalMusic through RightsMapper.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import app.history.dao.LocalMusicDao
import app.history.dao.LocalMusicEntityDao
import app.history.dao.OldMusicDao
import app.history.dao.PakViewDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import jp.zenraren.android.player.model.LocalMusic
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

// 各 DAO を組み合わせた LibraryRepository の実装。取得・更新処理はすべて dispatcher 上で行う。
class LibraryRepositoryImpl(
    private val flowHandler: FlowHandler,
    private val albumDao: LocalMusicEntityDao,
    private val musicDao: PakViewDao,
    private val playlistDao: LocalMusicDao,
    private val rightsDao: OldMusicDao,
    private val dispatcher: CoroutineDispatcher,
): LibraryRepository {
    /**
     * Nothing is emitted until the three sources and readyFlow have produced a value, and only
     * while the library is ready. If a DAO flow throws, one Result.Error is emitted and the flow
     * ends. flowOn runs the DAO queries, combining and catch on dispatcher, while the collector
     * keeps its own context.
     */
    private fun merged(local: Flow<List<Any>>, forwardLock: Flow<List<Any>>, old: Flow<List<Any>>): Flow<Result<List<Any>>> =
        combine(local, forwardLock, old, flowHandler.readyFlow) { l, t, o, ready ->
            if (ready) Result.Success(l + t + o) else null
        }.filter { it != null }
            .map<Result<List<Any>>?, Result<List<Any>>> { it!! }
            .catch { emit(Result.Error(it)) }
            .flowOn(dispatcher)

    /**
     * The forward-lock source here uses findMusicByArtistName. observeAlbumsByQuery uses
     * findMusicByArtist instead, so the two observers can differ in their forward-lock part.
     */
    override fun observeSearchResults(query: String): Flow<Result<List<Any>>> =
        merged(albumDao.observeByArtistName(query), musicDao.findMusicByArtistName(query), rightsDao.observeByArtist(query))

    override fun observeAllAlbums(): Flow<Result<List<Any>>> =
        merged(albumDao.observeAll(), musicDao.observeAllMusic(), rightsDao.observeAll())

    /**
     * Returns the same flow as observeAllAlbums, so both observers emit identical lists.
     */
    override fun observeAllMusics(): Flow<Result<List<Any>>> = observeAllAlbums()

    override fun observeAlbumsByQuery(artistName: String): Flow<Result<List<Any>>> =
        merged(albumDao.observeByArtistName(artistName), musicDao.findMusicByArtist(artistName), rightsDao.observeByArtist(artistName))

    /**
     * Delegates unchanged, so the album and query observers by artist give the same lists.
     */
    override fun observeAlbumsByArtist(artistName: String): Flow<Result<List<Any>>> = observeAlbumsByQuery(artistName)

    /**
     * No forward-lock source is matched by album id, so an empty list fills that slot. flowOf
     * emits once, which combine needs before it passes anything on.
     */
    override fun observeAlbumDetail(albumId: Long): Flow<Result<List<Any>>> =
        merged(albumDao.observeByAlbumId(albumId), flowOf(emptyList()), rightsDao.observeByAlbumId(albumId))

    override suspend fun refreshHistory(): List<String> = withContext(dispatcher) { playlistDao.getAlbumImages() }

    override suspend fun refreshArtists(): List<String> = withContext(dispatcher) { rightsDao.getDistinctAlbumImages() }

    /**
     * A null from getAlbums is returned as an empty list.
     */
    override suspend fun refreshFavorites(): List<OldZenraRenForwardLockMusicEntity> =
        withContext(dispatcher) { rightsDao.getAlbums().orEmpty() }

    override suspend fun refreshAllAlbums(): List<ForwardLockMusicEntityImpl> = withContext(dispatcher) { playlistDao.getDistinctAlbums() }

    override suspend fun findDownloadedMusics(cloudTrackId: String, rightsNumber: String?, cloudOrderNumber: String?): Result<List<LocalMusic>> =
        withContext(dispatcher) {
            // Without an order number, every local copy of the track is taken; with one, only the
            // copies under that order.
            val local = if (cloudOrderNumber == null) albumDao.findByCloudTrackId(cloudTrackId)
            else albumDao.findByCloudTrackIdAndOrderNumber(cloudTrackId, cloudOrderNumber)
            // Forward-lock copies are looked up only when a rights number is given.
            val forwardLock = if (rightsNumber == null) emptyList() else playlistDao.findByTrackAndRights(cloudTrackId, rightsNumber)
            val musics = RightsMapper.toLocalMusicList(local) + RightsMapper.toLocalForwardLockMusicList(forwardLock)
            // The Error covers both sources at once. For example, with no rights number and no
            // local row for the track, musics is empty and Error is returned.
            if (musics.isEmpty()) Result.Error(IllegalStateException("LocalMusic not found"))
            else Result.Success(musics)
        }

    override suspend fun findForwardLockMusicsByAlbum(albumName: String, albumArtistName: String): List<LocalMusic> =
        withContext(dispatcher) { RightsMapper.toLocalForwardLockMusicList(playlistDao.findByAlbumNameAndArtist(albumName, albumArtistName)) }

    override suspend fun findLocalMusicsByAlbum(albumName: String, albumArtistName: String): List<LocalMusic> =
        withContext(dispatcher) { RightsMapper.toLocalMusicList(albumDao.findViewByAlbumAndArtist(albumName, albumArtistName)) }

    override suspend fun findLocalMusicsOfCachedAlbum(cloudAlbumId: String): List<LocalMusic> =
        withContext(dispatcher) {
            // The cached-album rows only supply MediaStore ids. A set makes the membership test
            // below constant-time, and duplicate ids collapse.
            val ids = albumDao.findByCachedAlbumId(cloudAlbumId).map { it.msMediaId }.toSet()
            // first() takes one snapshot of all local music rather than subscribing, so the result
            // keeps observeAll's order. Ids with no row in that snapshot are dropped.
            RightsMapper.toLocalMusicList(albumDao.observeAll().first().filter { it.msMediaId in ids })
        }

    override suspend fun updateOldAlbumImage(path: String, albumId: Long) {
        withContext(dispatcher) { rightsDao.updateAlbumImage(albumId, path) }
    }

    override suspend fun removeMusicByUrl(trackId: String) {
        withContext(dispatcher) { rightsDao.deleteByCloudTrackId(trackId) }
    }

    override suspend fun updateDownloadState(trackId: String, rightsNumber: String, pakId: String) {
        withContext(dispatcher) { musicDao.deleteLocalMusic(trackId, rightsNumber) }
    }

    /**
     * Adds the forward-lock count and the old-app count under the same album id; for example, 3
     * forward-lock rows plus 2 old rows give 5.
     */
    override suspend fun refreshAlbumTracks(albumId: Long): Int = withContext(dispatcher) {
        playlistDao.countByAlbumId(albumId) + rightsDao.countByAlbumId(albumId)
    }

    override suspend fun removeAlbum(msMediaId: Long) {
        withContext(dispatcher) { albumDao.deleteByMediaId(msMediaId) }
    }

    /**
     * Counts only local music, keyed by MediaStore album id rather than the album id used by
     * refreshAlbumTracks.
     */
    override suspend fun refreshAlbumDetail(msAlbumId: Long): Int = withContext(dispatcher) { albumDao.countByAlbumId(msAlbumId) }

    override suspend fun saveRecochokuItems(items: List<ForwardLockMusicEntityImpl>) {
        withContext(dispatcher) { playlistDao.insertAll(items) }
    }

    override suspend fun insertMusics(musics: List<LocalMusicEntity>) {
        withContext(dispatcher) { albumDao.insertOrReplaceLocalMusics(musics) }
    }
}
