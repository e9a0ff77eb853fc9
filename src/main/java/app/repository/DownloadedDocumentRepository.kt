package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

interface DownloadedDocumentRepository {

    fun observeDownloadedPaks(): Flow<List<DownloadedDocumentEntity>>

    fun observePaks(artistName: String): Flow<List<DownloadedDocumentEntity>>

    /**
     * The implementation reports Result.Error only when the lookup returns null. An empty list is
     * a success.
     */
    suspend fun fetchPaks(orderId: Long, fileName: String): Result<List<DownloadedDocumentEntity>>

    suspend fun replacePaks(paks: List<DownloadedDocumentEntity>)

    /** The downloaded documents bought under an order number. */
    suspend fun findDocumentsByOrderNumber(cloudOrderNumber: String): List<DownloadedDocumentEntity>

    /**
     * Returns the number of documents stored under the order number.
     */
    suspend fun deletePak(orderNumber: String): Int

    fun updatePakPath(favoritesId: Long, libraryId: String)
}
