/*
 * Implements MediaLocalDataSource over three DAOs. pakViewDao supplies the pak-joined image lists
 * and imageDao the plain local image rows, while itemInsertDao inserts forward-lock images and
 * deletes pak images. Methods named for music, videos or albums all read or write image rows.
 * Observed lists go through whenReady(), and suspend calls each wrap one DAO call in withContext
 * on the dispatcher.
 */
package app.repository

import app.history.dao.ItemInsertDao
import app.history.dao.LocalImageDao
import app.history.dao.PakViewDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Every list waits until the library is ready (flowHandler.readyFlow) and comes as Result; a DAO
 * failure becomes one Result.Error and ends the flow. All DAO work runs on the dispatcher.
 */
internal class ImageRepositoryImpl(
    private val flowHandler: FlowHandler,
    private val imageDao: LocalImageDao,
    private val itemInsertDao: ItemInsertDao,
    private val pakViewDao: PakViewDao,
    private val dispatcher: CoroutineDispatcher,
) : MediaLocalDataSource {
    /**
     * Items are emitted only while isReady is true. If readiness goes true, then false, then true
     * again, list changes made in between emit nothing, and the latest list is re-emitted when it
     * turns true. The catch comes after the combine, so failures from either source become Error.
     * flowOn then moves all of that upstream work onto the dispatcher.
     */
    private fun <T> Flow<List<T>>.whenReady(): Flow<Result<List<T>>> =
        combineTransform<List<T>, Boolean, Result<List<T>>>(flowHandler.readyFlow) { items, isReady ->
            if (isReady) emit(Result.Success(items))
        }.catch { emit(Result.Error(it)) }.flowOn(dispatcher)

    override fun observeAllAlbums(): Flow<Result<List<ForwardLockImageWithPakView>>> =
        pakViewDao.observeAllImages().whenReady()

    override fun observeVideosByAlbum(artistName: String): Flow<Result<List<ForwardLockImageWithPakView>>> =
        pakViewDao.findImagesByPakArtist(artistName).whenReady()

    override fun observeMusicsByAlbum(name: String): Flow<Result<List<ForwardLockImageWithPakView>>> =
        pakViewDao.observeImagesByName(name).whenReady()

    override fun getMusicList(): Flow<Result<List<LocalImageEntity>>> =
        imageDao.observeAllLocalImages().whenReady()

    /**
     * A null artistName reaches the DAO as an empty string, not as null.
     */
    override fun getMusicListByMusicId(artistName: String?): Flow<Result<List<LocalImageEntity>>> =
        imageDao.observeByArtist(artistName.orEmpty()).whenReady()

    override suspend fun saveMusic(item: ForwardLockImageEntity) {
        withContext(dispatcher) { itemInsertDao.insert(item) }
    }

    /**
     * Null arguments are passed as empty strings. An empty match is reported as Error("LocalImage
     * not found"), and one or more images come back as Success. This differs from
     * findImagesByOrderNumber, which returns an empty list as is.
     */
    override suspend fun findMusicIds(cloudTrackId: String?, cloudOrderNumber: String?): Result<List<LocalImageEntity>> =
        withContext(dispatcher) {
            val images = imageDao.findByTrackAndOrder(cloudTrackId.orEmpty(), cloudOrderNumber.orEmpty())
            if (images.isEmpty()) Result.Error(IllegalStateException("LocalImage not found"))
            else Result.Success(images)
        }

    /**
     * The result has no Result wrapper. An empty list means no match, and a DAO failure is thrown
     * to the caller.
     */
    override suspend fun findImagesByOrderNumber(cloudOrderNumber: String): List<LocalImageEntity> =
        withContext(dispatcher) { imageDao.findByOrderNumber(cloudOrderNumber) }

    override suspend fun deleteMusic(msMediaId: Long) {
        withContext(dispatcher) { imageDao.deleteByMediaId(msMediaId) }
    }

    /**
     * The deletion goes through itemInsertDao and is keyed by trackId and rightsNumber.
     */
    override suspend fun deletePakImage(pakId: String, trackId: Long, rightsNumber: String) {
        withContext(dispatcher) { itemInsertDao.deleteImage(trackId, rightsNumber) }
    }

    /**
     * These are local image rows, stored through imageDao, while saveMusic stores a forward-lock
     * image through itemInsertDao.
     */
    override suspend fun insertImages(images: List<LocalImageEntity>) {
        withContext(dispatcher) { imageDao.insertAll(images) }
    }
}
