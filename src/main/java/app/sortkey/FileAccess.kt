package app.sortkey

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/**
 * ファイルのパス (file:// を含む) か content:// の URI が読めるか。
 */
fun checkAccess(context: Context, filePath: String): Boolean {
    val uri = Uri.parse(filePath)
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        return runCatching { context.contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false }
            .getOrDefault(false)
    }
    return File(uri.path ?: filePath).canRead()
}
