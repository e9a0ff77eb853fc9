package app.repository

import app.history.dao.ArtistDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ContentRepositoryImpl(
    private val flowHandler: FlowHandler,
    private val dao: ArtistDao,
    private val dispatcher: CoroutineDispatcher,
) : DownloadQueries {

    override suspend fun fetchDownloadByKey(albumIdOrName: String): Unit =
        withContext(dispatcher + dispatcher) {
            // Runs on dispatcher; exceptions from the block propagate to the caller.
            FetchDownloadByKeyBlock(this@ContentRepositoryImpl, albumIdOrName)()
        }

    override suspend fun fetchDownloadsByList(filters: List<TelraVikEntity>): Unit =
        withContext(dispatcher + dispatcher) {
            FetchDownloadsByListBlock(this@ContentRepositoryImpl, filters)()
        }

    override suspend fun fetchDownloadSuspend(id: Long, isPrimary: String, fileKey: String): Unit =
        withContext(dispatcher + dispatcher) {
            FetchDownloadSuspendBlock(this@ContentRepositoryImpl, id, isPrimary, fileKey)()
        }

    override fun observeDownloads(): Flow<Any?> {
        return dao.observeArtistsWithMusic().combineTransform(flowHandler.readyFlow) { dbList, isReady ->
            if (isReady) {
                // While not ready, updates are suppressed, but collectors keep the last list they
                // received.
                emit(Result.Success(dbList))
            }
        }.catch<Any?> {
            // A DAO error is emitted as Result.Error, and the flow then ends.
            emit(Result.Error(it))
        }.flowOn(dispatcher)
    }

    override suspend fun fetchDownloadsSuspend(dbList: List<ArtistEntity>): Unit =
        withContext(dispatcher + dispatcher) {
            FetchDownloadsSuspendBlock(this@ContentRepositoryImpl, dbList)()
        }
}
