/*
 * Bridges a MediaScannerConnection scan callback to a coroutine: the first onScanCompleted call
 * resumes the continuation with Success(uri), or with an Error when uri is null, and later calls
 * are ignored.
 */
package app.domain

import android.media.MediaScannerConnection
import android.net.Uri
import logging.Logger
import java.io.IOException
import jp.zenraren.android.player.model.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MediaScanCompletionListener(
    private val continuation: Continuation<Result<Uri>>
) : MediaScannerConnection.OnScanCompletedListener {
    /**
     * Set on the first callback, because resuming the same Continuation twice throws
     * IllegalStateException.
     */
    private var flag: Boolean = false
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (flag) {
            return
        }
        // 二重にresumeしないようにする
        flag = true

        // A null uri means the scan gave no MediaStore entry, so the suspended export receives an
        // IOException error.
        val result = if (uri != null) {
            Logger.log(
                """
                            scan file to MediaStore success
                            uri : $uri
                            """.trimIndent()
            )
            Result.Success(uri)
        } else {
            Result.Error(IOException("scan file to MediaStore failed"))
        }

        continuation.resume(result)
    }
}
