/*
 * Copies a downloaded temp file to its export location and returns the resulting Uri as a Result.
 * Sellable rights requests go to internal storage. Other downloads use the MediaStore action when
 * the device supports it, and the fallback coroutine when it does not. Each of these runs on the
 * IO dispatcher. Exceptions become Result.Error, and the temp file is deleted after both success
 * and failure.
 */
package app.domain

import android.content.Context
import android.net.Uri
import logging.Logger
import app.rights.RightsItem
import app.sortkey.DeviceFeatures
import app.sortkey.deleteFile
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun exportFileCoroutine(
    download: SystemDownload,
    useCase: DownloadFileExportUseCase,
    context: Context,
    tempFilePath: String,
    fileName: String,
    mimeType: String,
    mediaType: String,
): Result<Uri> {
    return try {
        exportFileBody(download, useCase, context, tempFilePath, fileName, mimeType, mediaType)
    } catch (e: Exception) {
        Logger.error("export file to MediaStore Failed : $e")
        Result.Error(e)
    } finally {
        deleteTempFile(context, tempFilePath)
    }
}

private suspend fun exportFileBody(
    download: SystemDownload,
    useCase: DownloadFileExportUseCase,
    context: Context,
    tempFilePath: String,
    fileName: String,
    mimeType: String,
    mediaType: String,
): Result<Uri> {
    // The internal storage branch is checked first, so MediaStore support does not matter for
    // Sellable requests.
    if (download.downloadRequest is RightsItem.Sellable) {
        val internalRequest = download.downloadRequest as? RightsItem.Sellable
            ?: return Result.Error(IllegalArgumentException("downloadRequest is not Internal"))
        return withContext(Dispatchers.IO) {
            app.domain.ExportInternalStorageAction(
                context, internalRequest, fileName, tempFilePath,
            ).export()
        }
    }

    return if (DeviceFeatures.isMediaStoreSupported()) {
        withContext(Dispatchers.IO) {
            app.domain.ExportMediaStoreAction(download, fileName, context, tempFilePath, mimeType).export()
        }
    } else {
        withContext(Dispatchers.IO) {
            // Only this fallback path receives the use case and the media type.
            app.domain.ExportFileToMediaStoreCoroutine(
                useCase, context, fileName, download, mediaType, mimeType,
            )()
        }
    }
}

/**
 * Exceptions are caught here because this runs in a finally block, where a throw would replace the
 * export result.
 */
private fun deleteTempFile(context: Context, tempFilePath: String) {
    try {
        if (deleteFile(context, tempFilePath)) {
            Logger.info("delete temp file succeed : $tempFilePath")
        } else {
            Logger.info("delete temp file failed : $tempFilePath")
        }
    } catch (e: Exception) {
        Logger.error("delete temp file failed : $e")
    }
}
