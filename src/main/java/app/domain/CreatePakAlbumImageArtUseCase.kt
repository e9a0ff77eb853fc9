/*
 * Caches an album jacket image for a pak as a JPEG file in the thumbnail directory and returns
 * that file's path. The public method builds the file name from the pak and album UUIDs. It reuses
 * an existing file unless a download is forced, and otherwise passes the URL to the private
 * helper. The helper suspends on a Glide bitmap load until the continuation given to
 * GlideResultCallback is resumed with bytes, then writes those bytes with writeToFile.
 */
package app.domain

import app.di3.InjectingApplication
import logging.Logger
import app.sortkey.GlideResultCallback
import app.sortkey.writeToFile
import com.bumptech.glide.Glide
import java.io.File
import kotlin.coroutines.suspendCoroutine

class CreatePakAlbumImageArtUseCase(private val thumbnailDir: String) {
    suspend fun saveOrGetPakAlbumImagePath(context: InjectingApplication, pakUuid: String, albumUuid: String, imageUrl: String, forceDownloadImage: Boolean = false): String {
        // The name depends only on the two UUIDs, so repeated calls for the same pak and album hit
        // the same file; for example, pak "p1" and album "a9" give p1_album_a9.jpg.
        val fileName = "${pakUuid}_album_${albumUuid}.jpg"
        val imgFilePath = File(thumbnailDir, fileName).toString()
        val imgFile = File(imgFilePath)

        // すでにファイルが存在する場合はダウンロードしない
        if (imgFile.exists()) {
            // With forceDownloadImage set, the old file is deleted first, so a failed download
            // afterwards leaves no file at the path.
            if (!forceDownloadImage) {
                Logger.info("Pak album jacket already exists: $imgFilePath")
                return imgFilePath
            } else {
                // 既存ファイルを削除
                listOf(imgFile to imgFilePath).forEach { (file, name) ->
                    if (file.exists()) {
                        file.delete()
                        Logger.info("Deleted existing pak album jacket: $name")
                    }
                }
            }
        }

        // 画像のダウンロードを実行
        if (imageUrl.isNotEmpty()) {
            val downloadResult = tryDownloadAndSaveImage(context, imageUrl, imgFilePath)
            if (downloadResult) {
                Logger.info("Pak album jacket saved: $imgFilePath")
            } else {
                Logger.error("Failed to save pak album jacket from URL: $imageUrl")
            }
        } else {
            Logger.warn("Album image URL is empty for pakId: $pakUuid, albumId: $albumUuid")
        }

        // The same path is returned whether the download succeeded, failed or was skipped for an
        // empty URL, so the caller gets a path even when nothing exists there.
        return imgFilePath
    }

    /**
     * Returns true only when a non-empty byte array was written; any exception from the load or
     * the write is logged and turned into false, so no exception reaches the caller.
     */
    private suspend fun tryDownloadAndSaveImage(context: InjectingApplication, imageUrl: String, imagePath: String): Boolean {
        return try {
            val imageByteArray = suspendCoroutine<ByteArray> { continuation ->
                Glide.with(context).asBitmap()
                    .load(imageUrl)
                    .into(GlideResultCallback(continuation))
            }
            if (imageByteArray.isNotEmpty()) {
                writeToFile(imagePath, imageByteArray)
                true
            } else {
                Logger.warn("Downloaded image is empty for URL: $imageUrl")
                false
            }
        } catch (ex: Exception) {
            Logger.error(ex, "Failed to download or save image from URL: $imageUrl")
            false
        }
    }
}
