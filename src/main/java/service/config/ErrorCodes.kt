/*
 * Maps the Android DownloadManager error constants to their own names as text, so a numeric
 * failure reason can be shown or logged in readable form.
 */
package service.config

import android.app.DownloadManager.ERROR_CANNOT_RESUME
import android.app.DownloadManager.ERROR_DEVICE_NOT_FOUND
import android.app.DownloadManager.ERROR_FILE_ALREADY_EXISTS
import android.app.DownloadManager.ERROR_FILE_ERROR
import android.app.DownloadManager.ERROR_HTTP_DATA_ERROR
import android.app.DownloadManager.ERROR_INSUFFICIENT_SPACE
import android.app.DownloadManager.ERROR_TOO_MANY_REDIRECTS
import android.app.DownloadManager.ERROR_UNHANDLED_HTTP_CODE
import android.app.DownloadManager.ERROR_UNKNOWN

object ErrorCodes {
    /**
     * Keys are the Int constants imported above; any code not listed, such as an HTTP status
     * reported as a reason, gives null from errors[code], so callers need a fallback for unknown
     * values.
     */
    val errors = mapOf(
        ERROR_CANNOT_RESUME to "ERROR_CANNOT_RESUME",
        ERROR_DEVICE_NOT_FOUND to "ERROR_DEVICE_NOT_FOUND",
        ERROR_FILE_ALREADY_EXISTS to "ERROR_FILE_ALREADY_EXISTS",
        ERROR_FILE_ERROR to "ERROR_FILE_ERROR",
        ERROR_HTTP_DATA_ERROR to "ERROR_HTTP_DATA_ERROR",
        ERROR_INSUFFICIENT_SPACE to "ERROR_INSUFFICIENT_SPACE",
        ERROR_TOO_MANY_REDIRECTS to "ERROR_TOO_MANY_REDIRECTS",
        ERROR_UNHANDLED_HTTP_CODE to "ERROR_UNHANDLED_HTTP_CODE",
        ERROR_UNKNOWN to "ERROR_UNKNOWN"
    )
}
