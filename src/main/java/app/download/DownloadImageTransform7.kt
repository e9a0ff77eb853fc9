/*
 * Turns a flow of SystemDownload values into the RightsImage of each Image or ImagePdf download.
 * transform collects upstream through a private adapter that wraps the given collector, so images
 * reach it in arrival order.
 */
package app.download

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadImageTransform7(
    private val upstream: Flow<SystemDownload>
) {
    suspend fun transform(collector: FlowCollector<RightsImage>) {
        upstream.collect(DownloadImageCollector7(collector))
    }

    private class DownloadImageCollector7(
        private val collector: FlowCollector<RightsImage>
    ) : FlowCollector<SystemDownload> {
        // Only image downloads are forwarded; other downloads are skipped.
        override suspend fun emit(value: SystemDownload) {
            // Each forwarded emit suspends until the downstream collector returns, so the upstream
            // emit waits on it.
            when (value) {
                is SystemDownload.Image -> collector.emit(value.downloadRequest.itemImage)
                is SystemDownload.ImagePdf -> collector.emit(value.downloadRequest.itemImage)
                else -> {}
            }
        }
    }
}
