package app.sortkey

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.Glide
import java.io.File
import kotlin.coroutines.suspendCoroutine

/**
 * Writes [bytes] to the file at [path], replacing what it held. Missing parent folders are made.
 */
fun writeToFile(path: String, bytes: ByteArray) {
    val file = File(path)
    file.parentFile?.mkdirs()
    file.writeBytes(bytes)
}

/**
 * Loads the image at [url] and gives it as JPEG bytes; an image that cannot be loaded gives none
 * (an empty array), which the callers take as nothing loaded.
 */
suspend fun loadBytes(context: Context, url: String): ByteArray = try {
    suspendCoroutine { continuation ->
        Glide.with(context).asBitmap().load(url).into(GlideResultCallback(continuation))
    }
} catch (e: Exception) {
    ByteArray(0)
}

/**
 * Deletes a cached image file. A path that names no file is left as it is.
 */
fun deleteCachedImage(context: Context, path: String?): Boolean {
    if (path.isNullOrEmpty()) return false
    val file = File(path.removePrefix("file://"))
    return file.isFile && file.delete()
}

/**
 * The file path behind [contentUri]: a content:// uri is looked up in the MediaStore, anything
 * else is taken as a path already. An unknown content uri gives an empty string.
 */
fun resolveMediaPath(context: Context, contentUri: String): String {
    val uri = Uri.parse(contentUri)
    if (uri.scheme != "content") return contentUri.removePrefix("file://")
    context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) return cursor.getString(0) ?: ""
    }
    return ""
}

private fun isContentUri(path: String) = path.startsWith("content://")

/**
 * Copies the file at [sourcePath] to [target], a file path or a content uri. Throws when either
 * side cannot be opened.
 */
fun registerFile(context: Context, sourcePath: String, target: String) {
    File(sourcePath).inputStream().use { input ->
        val output = if (isContentUri(target)) {
            context.contentResolver.openOutputStream(Uri.parse(target)) ?: throw java.io.IOException("cannot open $target")
        } else {
            File(target).also { it.parentFile?.mkdirs() }.outputStream()
        }
        output.use { input.copyTo(it) }
    }
}

/** Whether there is a file at [path], a file path or a content uri. */
fun fileExists(context: Context, path: String): Boolean {
    if (!isContentUri(path)) return File(path).exists()
    return try {
        context.contentResolver.openInputStream(Uri.parse(path))?.use { true } ?: false
    } catch (e: Exception) {
        false
    }
}

/** Makes an empty file at [path] and its folders unless it is there already. */
fun ensureFile(context: Context, path: String) {
    val file = File(path)
    file.parentFile?.mkdirs()
    file.createNewFile()
}

/** Deletes the file at [path]; false when there was none or it stayed. */
fun deleteFile(context: Context, path: String): Boolean = File(path).delete()
