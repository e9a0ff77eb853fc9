package app.repository

import app.telravik.DownloadedDocumentEntity

internal class DownloadedDocumentInsert(
    private val documents: List<DownloadedDocumentEntity>,
    private val dao: PakDao,
) {
    /**
     * One DAO call takes the whole list, even when it is empty.
     */
    suspend operator fun invoke() {
        dao.insertDownloadedDocuments(documents)
    }
}
