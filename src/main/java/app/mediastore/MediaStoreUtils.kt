/*
 * Keeps MediaStore in step with files by their absolute path: inserting adds a row to the
 * collection that the media type picks, removing deletes rows whose DATA column equals the path,
 * and the check counts such rows. Each call goes straight to the context's content resolver and
 * keeps no state.
 */
package app.mediastore

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * MediaStore rows of files written straight into shared storage (releases before scoped storage).
 */
object MediaStoreUtils {

    /**
     * Any other type falls back to the general files collection, so "audio" gives the audio
     * collection and "music" gives files.
     */
    private fun collection(mediaType: String): Uri = when (mediaType) {
        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        else -> MediaStore.Files.getContentUri("external")
    }

    fun removeFromMediaStore(context: Context, filePath: String) {
        // Deletes every files-collection row whose path matches; a path with no row deletes
        // nothing.
        context.contentResolver.delete(
            MediaStore.Files.getContentUri("external"),
            "${MediaStore.MediaColumns.DATA} = ?",
            arrayOf(filePath),
        )
    }

    fun insertIntoMediaStore(context: Context, mediaType: String, filePath: String) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, filePath)
            // The name is the text after the last slash, so "/a/b.mp3" gives "b.mp3"; a path
            // without a slash is used whole.
            put(MediaStore.MediaColumns.DISPLAY_NAME, filePath.substringAfterLast('/'))
        }
        context.contentResolver.insert(collection(mediaType), values)
    }

    /**
     * A null cursor counts as absent, and use closes the cursor.
     */
    fun isFileInMediaStore(context: Context, filePath: String): Boolean =
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.DATA} = ?",
            arrayOf(filePath),
            null,
        )?.use { it.count > 0 } ?: false
}
