package app.repository

internal class DownloadedDocumentsByOrderNumber(
    private val orderNumber: String,
    private val dao: PakDao,
) {
    /**
     * No product id narrows this selection, unlike DownloadedDocumentsFetch.
     */
    suspend operator fun invoke() = dao.selectDownloadedDocumentsByOrderNumber(orderNumber)
}
