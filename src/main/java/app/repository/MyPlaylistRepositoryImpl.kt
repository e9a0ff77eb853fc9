package app.repository

import app.telravik.MyPlaylistEntity
import app.history.dao.MyPlaylistDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.model.ContentsType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class MyPlaylistRepositoryImpl(
    private val flowHandler: FlowHandler,
    private val myPlaylistDao: MyPlaylistDao,
    private val coroutineDispatcher: n6.b_2
) : ContentRepository {
    override suspend fun loadContents(type: ContentsType) =
        withContext(coroutineDispatcher, CopyMyPlaylistItemCoroutine(this, type))

    override suspend fun loadMusicById(id: Long) =
        withContext(coroutineDispatcher, InsertOrReplacePlaylistCoroutine(this, id))

    override suspend fun deleteById(id: Long) =
        withContext(coroutineDispatcher, DeleteMyPlaylistItemsJob(this, id))

    /**
     * The block body returns Unit, so whatever the coroutine produces is discarded.
     */
    override suspend fun findByNames(rightsId: String, categoryId: String) {
        withContext(coroutineDispatcher, GetPlaylistItemsCoroutine(this, rightsId, categoryId))
    }

    override suspend fun clearContents(type: ContentsType) =
        withContext(coroutineDispatcher, DeleteMyPlaylistItemsByItemIdCoroutine(this, type))

    override suspend fun saveRecord(playlist: MyPlaylistEntity) =
        withContext(coroutineDispatcher, MyPlaylistItemCountCoroutine(this, playlist))

    override suspend fun updateItems(playlistId: Long, items: ArrayList<*>) =
        withContext(coroutineDispatcher, DeleteEitemVaultCoroutine(this, playlistId, items))

    /**
     * This also returns Unit, and the coroutine's result is discarded.
     */
    override suspend fun updateIndex(playlistId: Long) {
        withContext(coroutineDispatcher, VideoPlaylistMediaPlayerCoroutine(this, playlistId))
    }

    override suspend fun insertItem(position: Int, playlistId: Long) =
        withContext(coroutineDispatcher, UpdatePlaylistCoroutine(position, playlistId, this))

    /**
     * This takes playlistId first but passes position first to the coroutine, as insertItem does.
     */
    override suspend fun moveItem(playlistId: Long, position: Int) =
        withContext(coroutineDispatcher, DeleteMyPlaylistCoroutine(position, playlistId, this))

    /**
     * Nothing is emitted until both flows have produced a value, then the transform reruns on each
     * new one; upstream runs on the injected dispatcher.
     */
    override fun observeContents(type: ContentsType) = combineTransform(
        myPlaylistDao.getPlaylistsByType(type),
        flowHandler.io,
        ObserveContentsTransform(this, type)
    ).catch(ObserveContentsErrorHandler()).flowOn(coroutineDispatcher)

    override suspend fun fetchDetail(id: Long) =
        withContext(coroutineDispatcher, InsertPlaylistItemCoroutine(this, id))

    /**
     * The count runs on the injected dispatcher, not in the caller's context.
     */
    override suspend fun fetchList(type: ContentsType) = withContext(coroutineDispatcher) {
        myPlaylistDao.countContents(type)
    }

    /**
     * Nothing is emitted until the playlist, its contents and io have each produced a value.
     */
    override fun observeById(id: Long, type: ContentsType) = combineTransform(
        myPlaylistDao.getPlaylistById(id),
        // The contents table depends on the playlist's contents type.
        when (type) {
            ContentsType.MUSIC -> myPlaylistDao.getMusicContents(id)
            ContentsType.VIDEO -> myPlaylistDao.getVideoContents(id)
        },
        flowHandler.io,
        ObserveByIdTransform()
    ).catch(ObserveByIdErrorHandler()).flowOn(coroutineDispatcher)
}
