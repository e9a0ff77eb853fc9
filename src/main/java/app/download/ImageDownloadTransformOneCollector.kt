package app.download

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.FlowCollector

// Forwards the image of image and image-PDF downloads; other downloads are skipped.
internal class ImageDownloadTransformOneCollector(
    private val downstream: FlowCollector<RightsImage>
) : FlowCollector<SystemDownload> {

    override suspend fun emit(value: SystemDownload) {
        // Other SystemDownload kinds are dropped silently.
        when (value) {
            is SystemDownload.Image    -> {
                downstream.emit(value.downloadRequest.itemImage)
            }
            is SystemDownload.ImagePdf -> {
                // Image-PDF downloads forward the same field, so downstream cannot tell the two
                // apart.
                downstream.emit(value.downloadRequest.itemImage)
            }
            else -> {}
        }
    }
}
