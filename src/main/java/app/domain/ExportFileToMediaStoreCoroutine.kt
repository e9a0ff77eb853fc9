/*
 * Registers a downloaded file's target path with MediaStore and waits for a media scan to confirm
 * it. The path is built under external storage from the download request's relative directory and
 * display file name. Any existing MediaStore entry for that path is removed, a new one is inserted
 * and checked, and then MediaScannerConnection scans the file. The coroutine stays suspended until
 * MediaScanCompletionListener resumes it with the scanned Uri or an error.
 */
package app.domain

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import app.mediastore.MediaStoreUtils
import app.util.FileNameUtils
import java.io.File
import java.io.IOException
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.SystemDownload
import kotlin.coroutines.suspendCoroutine

class ExportFileToMediaStoreCoroutine(
    private val useCase: DownloadFileExportUseCase,
    private val context: Context,
    private val displayName: String,
    private val download: SystemDownload,
    private val mediaType: String,
    private val mimeType: String
) {
    suspend operator fun invoke(): Result<Uri> {
        val mediaStoreDir = Environment.getExternalStorageDirectory().absolutePath
        val pakDirectory = FileNameUtils.relativePath(download.downloadRequest, true)
        val targetDir = File(mediaStoreDir, pakDirectory)

        val targetFileName = FileNameUtils.displayFileName(download.downloadRequest, displayName)

        // The target directory is created only when it is absent, so repeated exports reuse it.
        if (targetDir.exists().not()) targetDir.mkdirs()

        val targetFile = File(targetDir, targetFileName)
        val filePath = targetFile.toString()

        // Removal errors are swallowed, so an export whose path has no earlier entry still goes on
        // to the insert.
        try {
            // MediaStoreからエクスポート先のファイルを削除
            MediaStoreUtils.removeFromMediaStore(context, filePath)
        } catch (_: Exception) {
        }

        // Success is judged by the isFileInMediaStore query that follows, not by this call.
        MediaStoreUtils.insertIntoMediaStore(context, mediaType, filePath)

        // MediaStoreの追加に失敗した場合は失敗を返す
        if (!MediaStoreUtils.isFileInMediaStore(context, filePath)) {
            return Result.Error(IOException("File cony failed"))
        }

        // ファイルが格納されたことをMediaStoreに通知
        return suspendCoroutine<Result<Uri>> { continuation ->

            val mediaScanListener = MediaScanCompletionListener(continuation)
            // The listener resumes the continuation on the first scan callback; until that
            // callback arrives, invoke does not return.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(filePath),
                arrayOf(mimeType),
                mediaScanListener
            )
        }
    }
}
