/*
 * Backs the downloaded-document repository with a DAO and a dispatcher. The observing methods wrap
 * DAO flows and run them upstream on the dispatcher. The suspend methods switch to the dispatcher
 * and hand work to small action classes, each given this instance so it can use pakDao.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import app.history.dao.DownloadedDocumentDao
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DownloadedDocumentRepositoryImpl(
    internal val pakDao: DownloadedDocumentDao,
    private val dispatcher: CoroutineDispatcher
) : DownloadedDocumentRepository {

    /**
     * An upstream failure becomes one empty list, after which the flow completes. flowOn moves
     * only the DAO collection onto the dispatcher, not the downstream collector.
     */
    override fun observeDownloadedPaks(): Flow<List<DownloadedDocumentEntity>> =
        pakDao.observeAll()
            .map { documents -> documents }
            .catch { emit(emptyList()) }
            .flowOn(dispatcher)

    override fun observePaks(artistName: String): Flow<List<DownloadedDocumentEntity>> =
        pakDao.observeByArtistName(artistName)
            .map { documents -> documents }
            .catch { emit(emptyList()) }
            .flowOn(dispatcher)

    override suspend fun fetchPaks(orderId: Long, fileName: String): Result<List<DownloadedDocumentEntity>> {
        val documents = withContext(dispatcher) {
            DownloadedDocumentsFetch(this@DownloadedDocumentRepositoryImpl, orderId, fileName).invoke()
        }
        // A null from the fetch action becomes an Error wrapping IllegalStateException, while an
        // empty list is still a Success.
        return documents?.let { Result.Success(it) }
            ?: Result.Error(IllegalStateException("Document not found"))
    }

    override suspend fun replacePaks(documents: List<DownloadedDocumentEntity>) {
        withContext(dispatcher) {
            DownloadedDocumentInsert(this@DownloadedDocumentRepositoryImpl, documents).invoke()
        }
    }

    /**
     * A null DAO result is turned into an empty list by orEmpty.
     */
    override suspend fun findDocumentsByOrderNumber(cloudOrderNumber: String): List<DownloadedDocumentEntity> =
        withContext(dispatcher) { pakDao.getByOrderNumber(cloudOrderNumber).orEmpty() }

    /**
     * The return type is inferred from the action's result, so that result must stay Int to match
     * the interface.
     */
    override suspend fun deletePak(orderNumber: String) =
        withContext(dispatcher) {
            DownloadedDocumentsByOrderNumber(this@DownloadedDocumentRepositoryImpl, orderNumber).invoke()
        }

    /**
     * Calls the DAO directly in the caller's context, without the dispatcher switch the other
     * methods use.
     */
    override fun updatePakPath(trackId: Long, orderNumber: String) {
        pakDao.deleteByTrackAndOrder(trackId, orderNumber)
    }
}
