/*
 * Wraps an upstream flow so that each collector gets only state-1 downloads mapped to T by the
 * filter. Every collect call collects the upstream again.
 */
package app.download

import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingDownloadFlow<T : SystemDownload>(
    val upstream: Flow<SystemDownload>,
    val filter: SystemDownloadStatus<T>
) : Flow<T> {

    override suspend fun collect(value: FlowCollector<T>) {
        upstream.collect(PendingDownloadCollector(value, filter))
    }
}
