/*
 * Serves the library's local albums from albumDao. The two observe methods pass their DAO flow
 * through ready(), so they wait for the library and arrive wrapped in Result. One-shot reads, the
 * delete and the count switch to coroutineDispatcher and then build and invoke a single-use helper
 * object around this repository. insertAlbums is the only write that calls the DAO directly.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import app.database.AlbumWithMusics
import app.history.dao.AlbumDao
import app.sortkey.FlowHandler
import kotlinx.coroutines.CoroutineDispatcher
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The album repository the app component hands on as `albumRepository`, over the local album table.
 */
class AlbumRepositoryImpl(
    private val flowHandler: FlowHandler,
    internal val albumDao: AlbumDao,
    private val coroutineDispatcher: CoroutineDispatcher
) : AlbumRepository {
    /**
     * Emits only while the library is ready; a failing query ends the flow with one Result.Error.
     */
    private fun <T> ready(source: Flow<List<T>>): Flow<Result<List<T>>> =
        combine(source, flowHandler.readyFlow) { list, ready -> if (ready) Result.Success(list) else null }
            .filterNotNull()
            .catch<Result<List<T>>> { emit(Result.Error(it)) }
            .flowOn(coroutineDispatcher)

    /**
     * If readyFlow is false when the DAO first emits, the collector gets nothing. Once readyFlow
     * turns true, the latest album list arrives as Success. If readyFlow never emits at all,
     * combine emits nothing either.
     */
    override fun observeAlbums(): Flow<Result<List<AlbumWithMusics>>> = ready(albumDao.observeAllAlbums())

    /**
     * The mapping to LocalAlbum runs upstream of the ready gate, so it also runs on
     * coroutineDispatcher. If the mapper throws, the catch in ready() turns that into
     * Result.Error.
     */
    override fun observeAlbumsByArtist(artistName: String): Flow<Result<List<LocalAlbum>>> =
        ready(albumDao.observeAlbumsByArtistName(artistName).map { RightsMapper.toLocalAlbumList(it) })

    /**
     * A fresh helper is built and invoked on every call, so nothing is cached between calls.
     */
    override suspend fun getAllAlbums(): Result<List<AlbumWithMusics>> =
        withContext(coroutineDispatcher) { SelectLocalAlbumWithMusics(this@AlbumRepositoryImpl)() }

    override suspend fun getAlbum(albumId: Long): Result<AlbumWithMusics> =
        withContext(coroutineDispatcher) { SelectLocalAlbumById(this@AlbumRepositoryImpl, albumId)() }

    override suspend fun deleteAlbum(msAlbumId: Long) {
        withContext(coroutineDispatcher) { AlbumDeleteLocal(this@AlbumRepositoryImpl, msAlbumId)() }
    }

    override suspend fun insertAlbums(albums: List<LocalAlbumEntity>) {
        // The DAO is called directly here, with no helper object in between.
        withContext(coroutineDispatcher) { albumDao.upsertAlbums(albums) }
    }

    /**
     * The count comes back as a plain Int, not a Result. A failure here reaches the caller as an
     * exception from withContext.
     */
    override suspend fun countAlbumsByArtist(artistName: String): Int =
        withContext(coroutineDispatcher) { AlbumCountLocalInArtist(this@AlbumRepositoryImpl, artistName)() }
}
