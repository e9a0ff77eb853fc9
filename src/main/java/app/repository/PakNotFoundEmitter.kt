/*
 * Emits one Error wrapping IllegalStateException into the given collector, so a flow can report
 * that no pak was found without throwing.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class PakNotFoundEmitter(
    private val flowCollector: FlowCollector<Result<List<DownloadedDocumentEntity>>>
) {
    suspend operator fun invoke() {
        flowCollector.emit(Result.Error(IllegalStateException("Pak not found")))
    }
}
