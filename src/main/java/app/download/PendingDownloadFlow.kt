package app.download

import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingDownloadFlow(
    val upstream: Flow<SystemDownload>,
    val filter: SystemDownloadStatus<*>
) {

    suspend operator fun invoke(value: FlowCollector<SystemDownload>) {
        // Each call collects upstream afresh, forwarding only state-1 items the filter accepts.
        upstream.collect(PendingDownloadCollector(value, filter))
    }
}
