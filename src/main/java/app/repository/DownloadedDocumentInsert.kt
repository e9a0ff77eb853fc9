/*
 * Wraps one bulk insert of downloaded document rows through the repository's pakDao, run on
 * invoke.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity

internal class DownloadedDocumentInsert(
    private val repository: DownloadedDocumentRepositoryImpl,
    private val documents: List<DownloadedDocumentEntity>,
) {
    suspend operator fun invoke() {
        repository.pakDao.insertAll(documents)
    }
}
