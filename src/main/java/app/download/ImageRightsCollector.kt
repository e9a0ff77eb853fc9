/*
 * Turns a flow of system downloads into a flow of image rights. Collecting it collects the
 * upstream, and for each Image or ImagePdf download it emits the itemImage of that download's
 * request.
 */
package app.download

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImageRightsCollector(
    private val upstream: Flow<SystemDownload>,
) : Flow<RightsImage> {
    override suspend fun collect(collector: FlowCollector<RightsImage>) {
        upstream.collect(emitter(collector))
    }

    class emitter(
        private val collector: FlowCollector<RightsImage>,
    ) : FlowCollector<SystemDownload> {
        override suspend fun emit(value: SystemDownload) {
            // Downloads of any other type are skipped without emitting, so the output can hold
            // fewer items than the upstream.
            when (value) {
                is SystemDownload.Image -> collector.emit(value.downloadRequest.itemImage)
                is SystemDownload.ImagePdf -> collector.emit(value.downloadRequest.itemImage)
                else -> {}
            }
        }
    }
}
