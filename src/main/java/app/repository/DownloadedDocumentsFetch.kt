/*
 * Fetches downloaded documents matching both a track id and an order number via pakDao on invoke.
 */
package app.repository

internal class DownloadedDocumentsFetch(
    private val repository: DownloadedDocumentRepositoryImpl,
    private val trackId: Long,
    private val orderNumber: String,
) {
    suspend operator fun invoke() = repository.pakDao.getByTrackAndOrder(trackId, orderNumber)
}
