/*
 * Narrows system downloads to the video type for the state-filtering collectors. It passes
 * DownloadType.VIDEO and the download manager to its base class.
 */
package app.download

import app.domain.PakUseCase
import app.domain.VideoUseCase
import jp.zenraren.android.player.model.DownloadType
import jp.zenraren.android.player.model.SystemDownload

class VideoDownloadFilter(
    downloadManager: SystemDownloadManager,
    val videoUseCase: VideoUseCase,
    val settingUseCase: PakUseCase
) : SystemDownloadStatus<SystemDownload.Video>(DownloadType.VIDEO, downloadManager) {

    /**
     * Returns the same object when it is a Video and null otherwise. The collectors drop null
     * results.
     */
    override fun mapDownload(systemDownload: SystemDownload): SystemDownload.Video? {
        return if (systemDownload is SystemDownload.Video) systemDownload else null
    }
}
