package app.download

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.FlowCollector

// Forwards the image of image and image-PDF downloads; other downloads are skipped.
internal class ImageDownloadTransformTwoCollector(
    private val downstream: FlowCollector<RightsImage>
) : FlowCollector<SystemDownload> {

    override suspend fun emit(value: SystemDownload) {
        // Any other SystemDownload kind is skipped.
        when (value) {
            is SystemDownload.Image    -> {
                downstream.emit(value.downloadRequest.itemImage)
            }
            is SystemDownload.ImagePdf -> {
                // Image-PDF downloads emit the same rightsImage field as plain images.
                downstream.emit(value.downloadRequest.itemImage)
            }
            else -> {}
        }
    }
}
