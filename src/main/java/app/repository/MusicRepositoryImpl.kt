/*
 * Backs MusicQueries with four DAOs, turning three video sources into one readiness-gated list
 * stream and forwarding one-shot reads, deletes, counts and inserts on the injected dispatcher.
 * Every observing method routes through merged, so they share its ordering, gating and error
 * handling and differ only in which DAO queries feed it. Suspend methods make one or two DAO calls
 * inside withContext; all but findDownloadedVideos return the DAO result unchanged or discard it.
 * No state is held beyond the constructor dependencies.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import app.history.dao.LocalVideoEntityDao
import app.history.dao.LocalVideoDao
import app.history.dao.OldVideoDao
import app.history.dao.PakViewDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class MusicRepositoryImpl(
    private val flowHandler: FlowHandler,
    private val musicDao: LocalVideoEntityDao,
    private val albumDao: PakViewDao,
    private val artistDao: LocalVideoDao,
    private val mediaStoreDao: OldVideoDao,
    private val dispatcher: CoroutineDispatcher,
) : MusicQueries {

    /**
     * combine emits only after the three sources and readyFlow have produced a value, and only
     * while the library is ready; then it re-emits on any change. Items keep source order (local,
     * forward-lock, old), and duplicates across sources are kept. A failure in any source ends the
     * merged flow with one Result.Error item.
     */
    private fun merged(local: Flow<List<Any>>, forwardLock: Flow<List<Any>>, old: Flow<List<Any>>): Flow<Result<List<Any>>> =
        combine(local, forwardLock, old, flowHandler.readyFlow) { listA, listB, listC, ready ->
            if (ready) Result.Success(listA + listB + listC) else null
        }.filter { it != null }
            .map<Result<List<Any>>?, Result<List<Any>>> { it!! }
            .catch { emit(Result.Error(it)) }
            .flowOn(dispatcher)

    /**
     * A null artist selects whole-table queries; a non-null name filters each of the three sources
     * by that name.
     */
    override fun observeVideos(artistName: String?): Flow<Result<List<Any>>> =
        if (artistName == null) {
            merged(musicDao.observeAllLocalVideos(), albumDao.observeAllVideos(), mediaStoreDao.observeAll())
        } else {
            merged(
                musicDao.getLocalVideosByArtist(artistName),
                albumDao.findVideosByArtist(artistName),
                mediaStoreDao.observeByArtist(artistName),
            )
        }

    /**
     * The name is passed on as an artist name, so this returns the artist-filtered merge rather
     * than a lookup by id.
     */
    override fun observeMusicById(name: String): Flow<Result<List<Any>>> = observeVideos(name)

    override fun observeMusicStore(): Flow<Result<List<Any>>> = observeVideos()

    /**
     * A null album artist reaches musicDao unchanged but is turned into an empty string for the
     * other two sources.
     */
    override fun observeAlbumMusics(albumName: String, albumArtistName: String?): Flow<Result<List<Any>>> =
        merged(
            musicDao.getLocalVideosByAlbum(albumName, albumArtistName),
            artistDao.observeByAlbumNameAndArtist(albumName, albumArtistName.orEmpty()),
            mediaStoreDao.observeByAlbumAndArtist(albumName, albumArtistName.orEmpty()),
        )

    /**
     * These fetchers are plain reads: each switches to the dispatcher, makes one DAO call and
     * returns its list unchanged.
     */
    override suspend fun fetchMusicSearch(): List<String> = withContext(dispatcher) { artistDao.getThumbnailUrls() }

    override suspend fun fetchPlaylistMusics(): List<String> = withContext(dispatcher) { mediaStoreDao.getDistinctAlbumImages() }

    override suspend fun fetchAlbumList(): List<OldZenraRenForwardLockVideoEntity> = withContext(dispatcher) { mediaStoreDao.getAlbums() }

    override suspend fun fetchLatestMusics(): List<ForwardLockVideoEntity> = withContext(dispatcher) { artistDao.getVideoAlbumList() }

    /**
     * Deletes from mediaStoreDao by track and rights number; the DAO's return value is discarded.
     */
    override suspend fun fetchMusicByAlbum(trackId: String, rightsNumber: String) {
        withContext(dispatcher) { mediaStoreDao.deleteByTrackAndRights(trackId, rightsNumber) }
    }

    /**
     * The pak id does not narrow the delete: a track and rights number name one forward-lock video.
     */
    override suspend fun fetchMusicPage(trackId: String, rightsNumber: String, pakId: String) {
        withContext(dispatcher) { albumDao.deleteLocalVideo(trackId, rightsNumber) }
    }

    /**
     * Counts come from two sources only, musicDao is not counted; for example 2 forward-lock rows
     * plus 3 old rows give 5.
     */
    override suspend fun fetchMusicDetail(albumName: String, albumArtistName: String): Int = withContext(dispatcher) {
        artistDao.countByAlbumNameAndArtist(albumName, albumArtistName) +
            mediaStoreDao.countByAlbumAndArtist(albumName, albumArtistName)
    }

    /**
     * Deletes a local video by its media store id; nothing is returned.
     */
    override suspend fun fetchPakById(msMediaId: Long) {
        withContext(dispatcher) { musicDao.deleteLocalVideo(msMediaId) }
    }

    override suspend fun findDownloadedVideos(cloudTrackId: String, rightsNumber: String?): Result<List<Any>> =
        withContext(dispatcher) {
            // A null rights number skips the forward-lock query, so only local videos for the
            // track can match.
            val forwardLock = if (rightsNumber == null) emptyList() else artistDao.findVideoByTrackAndRights(cloudTrackId, rightsNumber)
            // Local videos come first, then forward-lock ones.
            val videos: List<Any> = musicDao.getLocalVideosByTrackId(cloudTrackId) + forwardLock
            // An empty result is an error value, not an empty success: 0 local plus 1 forward-lock
            // gives a Success with one item, 0 plus 0 gives an Error.
            if (videos.isEmpty()) Result.Error(IllegalStateException("Downloaded video not found"))
            else Result.Success(videos)
        }

    override suspend fun findForwardLockVideosOfAlbum(albumId: Long): List<ForwardLockVideoEntity> =
        withContext(dispatcher) { artistDao.getVideosByAlbumId(albumId) }

    /**
     * Writes through artistDao's insertAll; conflict handling is whatever that DAO method
     * declares.
     */
    override suspend fun insertAlbums(videos: List<ForwardLockVideoEntity>) {
        withContext(dispatcher) { artistDao.insertAll(videos) }
    }

    /**
     * Writes through musicDao's insertLocalVideos.
     */
    override suspend fun insertVideos(videos: List<LocalVideoEntity>) {
        withContext(dispatcher) { musicDao.insertLocalVideos(videos) }
    }
}
