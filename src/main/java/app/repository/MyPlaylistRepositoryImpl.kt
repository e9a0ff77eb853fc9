/*
 * Serves the user's playlists from the local DAO. One-shot reads and writes run on the injected
 * dispatcher, and two observers combine DAO flows with flowHandler.io. Most writes and counts are
 * delegated to single-use callable objects: each gets this repository and is invoked at once.
 * Observers turn any upstream or transform exception into a Result.Error emission instead of
 * failing the collector. The error is emitted from catch, so the flow then completes.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.CountContentsInMyPlaylist
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemSource
import jp.zenraren.android.player.data.db.entity.PlaylistSummary
import app.history.dao.MyPlaylistDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class MyPlaylistRepositoryImpl(
    private val flowHandler: FlowHandler,
    internal val localDataSource: MyPlaylistDao,
    private val coroutineDispatcher: CoroutineDispatcher
) : ContentRepository {
    override suspend fun loadContents(type: ContentsType): Int =
        withContext(coroutineDispatcher) { MyPlaylistMaxPlaylistIndex(this@MyPlaylistRepositoryImpl, type)() }

    /**
     * Reads the playlist index for the id straight from the DAO, without a helper object.
     */
    override suspend fun loadMusicById(id: Long): Int =
        withContext(coroutineDispatcher) { localDataSource.getPlaylistIndex(id) }

    override suspend fun countContents(type: ContentsType): Int =
        withContext(coroutineDispatcher) { MyPlaylistCountCoroutine(this@MyPlaylistRepositoryImpl, type)() }

    /**
     * Returns the DAO's per-playlist item counts for the type unchanged, with no Result wrapper,
     * so DAO exceptions reach the caller.
     */
    override suspend fun fetchContentsList(type: ContentsType): List<CountContentsInMyPlaylist> =
        withContext(coroutineDispatcher) { localDataSource.countPlaylistsByItemCount(type) }

    override suspend fun deletePlaylist(playlistId: Long): Result<Unit> =
        withContext(coroutineDispatcher) { DeleteMyPlaylistCoroutine(this@MyPlaylistRepositoryImpl, playlistId)() }

    override suspend fun findByNames(cloudTrackId: String, pakId: String) {
        withContext(coroutineDispatcher) {
            // Despite the method's name, this hands both ids to the delete helper. The method
            // returns Unit, so whatever the helper returns is discarded.
            DeleteMyPlaylistItemByCloudTrackIdCoroutine(this@MyPlaylistRepositoryImpl, cloudTrackId, pakId)()
        }
    }

    override suspend fun updateIndex(msMediaId: Long) {
        // The helper is called with the msMediaId. As above, its result is discarded.
        withContext(coroutineDispatcher) { DeleteMyPlaylistItemByMsMediaIdCoroutine(this@MyPlaylistRepositoryImpl, msMediaId)() }
    }

    override suspend fun saveRecord(playlist: MyPlaylistEntity): Result<Long> =
        withContext(coroutineDispatcher) { MyPlaylistInsert(this@MyPlaylistRepositoryImpl, playlist)() }

    override suspend fun updateItems(id: Long, items: ArrayList<MyPlaylistItemEntity>): Result<List<Long>> =
        withContext(coroutineDispatcher) { DeleteAndInsertMyPlaylistItemCoroutine(this@MyPlaylistRepositoryImpl, id, items)() }

    override suspend fun insertItem(index: Int, playlistId: Long): Result<Unit> =
        withContext(coroutineDispatcher) { PlaylistIndexUpdater(index, playlistId, this@MyPlaylistRepositoryImpl)() }

    override suspend fun moveItem(playlistId: Long, index: Int): Result<Unit> =
        withContext(coroutineDispatcher) { DeleteMyPlaylistItemByIndexCoroutine(index, playlistId, this@MyPlaylistRepositoryImpl)() }

    /**
     * Nothing is emitted until both flows have produced a value, then the summaries are rebuilt on
     * each new one; upstream runs on the injected dispatcher. A failure becomes one Result.Error.
     */
    override fun observeContents(type: ContentsType): Flow<Result<List<PlaylistSummary>>> = combineTransform(
        localDataSource.getPlaylistsByType(type),
        flowHandler.io,
    ) { playlists, enabled ->
        PlaylistSummariesLambda(this@MyPlaylistRepositoryImpl, type)(this, playlists, enabled)
    }.catch { emit(Result.Error(it)) }.flowOn(coroutineDispatcher)

    /**
     * Nothing is emitted until the playlist, its items and io have each produced a value. A
     * playlist that does not exist gives Result.Error.
     */
    override fun observeById(id: Long, type: ContentsType): Flow<Result<MyPlaylistWithItems>> = combineTransform(
        localDataSource.getPlaylistById(id),
        // The items table depends on the playlist's contents type.
        when (type) {
            // A when expression with no else branch, so it must cover every ContentsType. Adding a
            // value will not compile until it gets its own items source.
            ContentsType.MUSIC -> localDataSource.getMusicPlaylistItems(id)
            ContentsType.VIDEO -> localDataSource.getVideoPlaylistItems(id)
        },
        flowHandler.io,
    ) { playlist, items: List<MyPlaylistItemSource?>?, enabled ->
        if (enabled) {
            // While io is false, nothing is emitted for that combination. Null items or null
            // entries are dropped, so a playlist without items still gives Success with an empty
            // list.
            emit(
                if (playlist == null) Result.Error(IllegalStateException("MyPlaylist not found."))
                else Result.Success(MyPlaylistWithItems(playlist, items.orEmpty().filterNotNull()))
            )
        }
    }.catch { emit(Result.Error(it)) }.flowOn(coroutineDispatcher)
}
