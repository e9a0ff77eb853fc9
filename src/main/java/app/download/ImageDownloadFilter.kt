/*
 * Tracks the status of image downloads. It is bound to DownloadType.IMAGE and maps only downloads
 * that are SystemDownload.Image.
 */
package app.download

import app.domain.ImageUseCase
import app.domain.PakUseCase
import jp.zenraren.android.player.model.DownloadType
import jp.zenraren.android.player.model.SystemDownload

class ImageDownloadFilter(
    manager: SystemDownloadManager,
    val rightsRepository: ImageUseCase,
    val settingsRepository: PakUseCase,
) : SystemDownloadStatus<SystemDownload.Image>(DownloadType.IMAGE, manager) {
    /**
     * The as? cast yields null for any other SystemDownload subtype.
     */
    override fun mapDownload(download: SystemDownload): SystemDownload.Image? =
        download as? SystemDownload.Image
}
