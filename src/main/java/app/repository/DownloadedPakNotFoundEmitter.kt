/*
 * Suspend function object that emits one Result.Error with an IllegalStateException whenever it is
 * called; the cause passed in is ignored, so the original failure is lost.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class DownloadedPakNotFoundEmitter : suspend (FlowCollector<Result<DownloadedPakEntity>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<DownloadedPakEntity>>, cause: Throwable) {
        collector.emit(Result.Error(IllegalStateException("Pak not found")))
    }
}
