package app.repository

internal class DownloadedDocumentsByOrderNumber(
    private val repository: DownloadedDocumentRepositoryImpl,
    private val orderNumber: String,
) {
    /**
     * No track id narrows this selection, unlike DownloadedDocumentsFetch. Gives the number of
     * documents under the order number.
     */
    suspend operator fun invoke(): Int = repository.pakDao.getByOrderNumber(orderNumber)?.size ?: 0
}
