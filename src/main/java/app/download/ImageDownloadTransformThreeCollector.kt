/*
 * Maps image and image-PDF downloads to a pair of their rights image and progress value, then
 * sends the pair to the downstream collector. imageDownloadTransformThreeCoroutine creates one of
 * these each time its flow is collected.
 */
package app.download

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.FlowCollector

// Forwards the image and progress of image and image-PDF downloads; other downloads are skipped.
internal class ImageDownloadTransformThreeCollector(
    private val downstream: FlowCollector<Pair<RightsImage, Float>>
) : FlowCollector<SystemDownload> {

    override suspend fun emit(value: SystemDownload) {
        // There is no else branch, so any other download kind matches nothing and nothing is
        // emitted.
        when (value) {
            is SystemDownload.Image    -> {
                // progress.value is read when the download arrives, so each pair carries the value
                // from that moment.
                downstream.emit(value.downloadRequest.rightsImage to value.progress.value)
            }
            is SystemDownload.ImagePdf -> {
                downstream.emit(value.downloadRequest.rightsImage to value.progress.value)
            }
        }
    }
}
