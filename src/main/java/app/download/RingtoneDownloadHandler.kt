/*
 * Download status handler bound to DownloadType.RINGTONE on the given system download manager. Its
 * mapDownload narrows a generic system download to a Ringtone one.
 */
package app.download

import app.domain.MusicUseCase
import app.domain.PakUseCase
import jp.zenraren.android.player.model.DownloadType
import jp.zenraren.android.player.model.SystemDownload

class RingtoneDownloadHandler internal constructor(
    systemDownloadManager: SystemDownloadManager,
    internal val downloadRepository: MusicUseCase,
    val settingsRepository: PakUseCase
) : SystemDownloadStatus<SystemDownload.Ringtone>(DownloadType.RINGTONE, systemDownloadManager) {

    /**
     * The safe cast returns null for any download that is not Ringtone.
     */
    override fun mapDownload(download: SystemDownload) = download as? SystemDownload.Ringtone
}
