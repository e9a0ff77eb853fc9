/*
 * Passes on from an upstream of system downloads only those whose state is 5, after the filter
 * maps them to T. A null mapping drops the item.
 */
package app.download

import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.FlowCollector

class FailedDownloadCollector<T : SystemDownload>(
    val downstream: FlowCollector<T>,
    val filter: SystemDownloadStatus<T>
) : FlowCollector<SystemDownload> {

    override suspend fun emit(systemDownload: SystemDownload) {
        if (systemDownload.state == 5) {
            val download = filter.mapDownload(systemDownload)
            if (download != null) {
                downstream.emit(download)
            }
        }
    }
}
