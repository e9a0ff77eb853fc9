package jp.zenraren.android.player.model

import app.rights.RightsItem

/**
 * One content file fetched through the system DownloadManager: the rights item it was requested
 * for, the file name it is saved under and its state (1 queued, 3 downloading, 4 exported,
 * 5 export failed, 6 cancelled, 7 completed, 8 failed). The subtype follows the kind of the request.
 */
sealed class SystemDownload(
    val id: Long,
    val name: String,
    val state: Int,
) {
    abstract val downloadRequest: RightsItem

    class Music(id: Long, override val downloadRequest: RightsItem.MusicRights, name: String, state: Int) :
        SystemDownload(id, name, state)

    class Ringtone(id: Long, override val downloadRequest: RightsItem.RingtoneRights, name: String, state: Int) :
        SystemDownload(id, name, state)

    class Video(id: Long, override val downloadRequest: RightsItem.VideoRights, name: String, state: Int) :
        SystemDownload(id, name, state)

    class Image(id: Long, override val downloadRequest: RightsItem.ImageRights, name: String, state: Int) :
        SystemDownload(id, name, state)

    class ImagePdf(id: Long, override val downloadRequest: RightsItem.ImagePdfRights, name: String, state: Int) :
        SystemDownload(id, name, state)

    override fun toString(): String = "SystemDownload(id=$id, name=$name, state=$state, downloadRequest=$downloadRequest)"
}
