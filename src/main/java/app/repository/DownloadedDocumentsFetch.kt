package app.repository

internal class DownloadedDocumentsFetch(
    private val orderNumber: String,
    private val productId: Long,
    private val dao: PakDao
) {
    /**
     * The DAO takes product id first, the reverse of the constructor order.
     */
    suspend operator fun invoke() = dao.selectDownloadedDocuments(productId, orderNumber)
}
