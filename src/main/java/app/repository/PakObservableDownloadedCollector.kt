/*
 * Emits the pak list as one Success into the collector only when downloaded is true; otherwise the
 * call emits nothing at all.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class PakObservableDownloadedCollector(
    private val flowCollector: FlowCollector<Result<List<DownloadedDocumentEntity>>>,
    private val pakList: List<DownloadedDocumentEntity>,
    private val downloaded: Boolean
) {
    suspend operator fun invoke() {
        if (downloaded) {
            flowCollector.emit(Result.Success(pakList))
        }
    }
}
