/*
 * Suspend function object used as a transform step over a collector, a downloaded pak and a flag.
 * When the flag is false, it returns without emitting anything and without failing.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class ObservableDownloadedPakFlow :
    suspend (FlowCollector<Result<DownloadedPakEntity>>, DownloadedPakEntity, Boolean) -> Unit {
    // Emits the downloaded pak only once the flag is set.
    override suspend fun invoke(
        collector: FlowCollector<Result<DownloadedPakEntity>>,
        pakEntity: DownloadedPakEntity,
        isDownloaded: Boolean
    ) {
        if (isDownloaded) {
            collector.emit(Result.Success(pakEntity))
        }
    }
}
