/*
 * Tracks the status of image PDF downloads. It is bound to DownloadType.IMAGE_PDF and maps only
 * SystemDownload.ImagePdf values.
 */
package app.download

import app.domain.ImageUseCase
import jp.zenraren.android.player.model.DownloadType
import jp.zenraren.android.player.model.SystemDownload

class ImagePdfDownloadFilter(
    manager: SystemDownloadManager,
    val rightsRepository: ImageUseCase,
) : SystemDownloadStatus<SystemDownload.ImagePdf>(DownloadType.IMAGE_PDF, manager) {
    /**
     * The as? cast yields null for every other subtype.
     */
    override fun mapDownload(download: SystemDownload): SystemDownload.ImagePdf? =
        download as? SystemDownload.ImagePdf
}
