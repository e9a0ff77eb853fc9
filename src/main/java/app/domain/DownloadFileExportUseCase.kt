package app.domain

import android.content.Context
import android.net.Uri
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.SystemDownload
import java.io.File
import java.net.URLConnection

/**
 * Moves a finished download out of the download folder to where the user's media lives: app
 * storage for sellable rights, shared storage through the MediaStore for the rest.
 */
class DownloadFileExportUseCase {

    /**
     * Exports [downloadDirectory]/[displayName] under the name [originalDisplayName]; the
     * downloaded file is deleted afterwards whatever the outcome. Success holds the new file's Uri.
     */
    suspend fun export(
        context: Context,
        downloadDirectory: String,
        displayName: String,
        originalDisplayName: String,
        request: SystemDownload,
    ): Result<Uri> {
        val mediaType = when (request) {
            is SystemDownload.Music, is SystemDownload.Ringtone -> "audio"
            is SystemDownload.Video -> "video"
            is SystemDownload.Image -> "image"
            is SystemDownload.ImagePdf -> "document"
        }
        val mimeType = URLConnection.guessContentTypeFromName(displayName) ?: when (request) {
            is SystemDownload.Music, is SystemDownload.Ringtone -> "audio/mpeg"
            is SystemDownload.Video -> "video/mp4"
            is SystemDownload.Image -> "image/jpeg"
            is SystemDownload.ImagePdf -> "application/pdf"
        }
        val tempFilePath = File(downloadDirectory, displayName).toString()
        return exportFileCoroutine(request, this, context, tempFilePath, originalDisplayName, mimeType, mediaType)
    }
}
