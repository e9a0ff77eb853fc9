/*
 * Finds images in MediaStore whose files carry an XMP tag with a non-empty product id, and builds
 * an ImageMetaData for each. scanImages queries the given URI ordered by _ID and walks the cursor
 * row by row. It can skip a row on three tests: the bucket filter, when bucket names are
 * available; the file extension; and the presence of the XMP tag. Kept rows take title, artist and
 * order number from the XMP tag and derive their readings and sort keys. Any exception stops the
 * scan and returns Result.Error; otherwise the collected list is returned as Result.Success.
 */
package app.database.migrations

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import app.sortkey.DeviceFeatures
import app.sortkey.JapaneseSortKeys
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.xmp.XmpDirectory
import database.CursorHelper
import logging.Logger
import jp.zenraren.android.player.model.Result
import java.io.File
import java.io.IOException

internal class ImageScanner(private val resolver: ContentResolver) {
    /**
     * Set once per instance and stored as update_date on every result.
     */
    private val createdAt = System.currentTimeMillis()

    companion object {
        // Chosen once when the companion is first used; the bucket column is included only when
        // DeviceFeatures reports bucket names are available.
        val PROJECTION =
            when(DeviceFeatures.isBucketNameAvailable()) {
                true ->  arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                )
                false -> arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                )
            }

        private val IMAGE_EXTENSIONS = arrayOf(
            ".png", ".jpg", ".jpeg"
        )

        // Returns null when the file does not exist, has no XMP directory, or cannot be read; read
        // errors are logged rather than thrown.
        private fun readXmpMetadata(filePath: String): RecochokuXmpTag? {
            val file = File(filePath)
            if (!file.exists()) {
                return null
            }

            return try {
                val metadata = ImageMetadataReader.readMetadata(file)
                if (metadata.containsDirectoryOfType(XmpDirectory::class.java)) {
                    RecochokuXmpTag.fromXmpDirectories(
                        metadata.getDirectoriesOfType(XmpDirectory::class.java))
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger.error(e, "error occurred (file:${file.path})")
                null
            }
        }
    }

    /**
     * columns is passed to the query as its projection. selectedLibrarySync lists the bucket names
     * to keep, and null keeps every bucket.
     */
    fun scanImages(
        uri: Uri,
        selectedLibrarySync: Array<String>?,
        columns: Array<String>?,
    ): Result<List<ImageMetaData>> {
        var err = ""
        val imageMetaData = mutableListOf<ImageMetaData>()

        // Declared outside the loop so the catch block can report the title and size of the last
        // row reached.
        var contentsId: Long = 0
        var fileSize: Long = 0
        var filePath: String
        var cloudTrackId: String
        var contentUri: Uri
        var title = ""
        var titleReading = ""
        var sortKey = ""
        var artistName = ""
        var artistReading = ""
        var artistSortKey = ""

        var cloudOrderNo = ""
        val cursor =
            resolver.query(
                uri,
                columns,
                null,
                null,
                MediaStore.Images.Media._ID,
            ) ?: return Result.Error(IOException("cursor is null"))

        try {
            cursor.moveToFirst()
            // total is a Double so i / total divides fractionally: row 1 of 4 gives (100 *
            // 0.25).toInt() = 25.
            val total = cursor.count.toDouble()
            var i = 0
            var progress = 0
            while (!cursor.isAfterLast) {
                i++
                val currentProgress = (100 * (i / total)).toInt()
                Logger.debug("ImageReplicator progress $i/$total, progressPercent:$progress")
                if (progress != currentProgress) {
                    progress = currentProgress
                }
                // The bucket filter applies only when bucket names are available. With a non-null
                // list, a row whose bucket is null or absent from the list is skipped.
                if(DeviceFeatures.isBucketNameAvailable()) {
                    val bucketName = CursorHelper.getStringOrNull(
                        cursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                    if(selectedLibrarySync != null &&
                        !selectedLibrarySync.contains(bucketName))
                    {
                        Logger.debug("SelectedLibrarySync exclude bucketName:$bucketName")
                        cursor.moveToNext()
                        continue
                    }
                    Logger.debug("SelectedLibrarySync include bucketName:$bucketName")
                }
                // This MediaStore title is kept only for error reporting; kept rows later take
                // their title from the XMP tag.
                title =
                    (CursorHelper.getStringOrNull(cursor, MediaStore.Images.Media.TITLE)
                        ?: "")
                err = title
                fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                filePath = CursorHelper.getFilePath(cursor)
                // The extension match is case-sensitive, so a path ending in ".JPG" is skipped.
                if (IMAGE_EXTENSIONS.none { filePath.endsWith(it, ignoreCase = false) }) {
                    cursor.moveToNext()
                    continue
                }
                val xmpTag = readXmpMetadata(filePath)
                // Rows without an XMP tag, or with an empty product id, are skipped before their
                // id or content URI is read.
                if (xmpTag == null || xmpTag.jpexProductId.isEmpty()) {
                    cursor.moveToNext()
                    continue
                }
                cloudTrackId = xmpTag.jpexProductId
                contentsId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                )

                // The content URI is always built on the external images collection, whatever uri
                // was queried.
                contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentsId
                )

                title = xmpTag.title
                titleReading = JapaneseSortKeys.normalizeText(title)
                artistName = xmpTag.artistName
                artistReading = JapaneseSortKeys.normalizeText(artistName)
                cloudOrderNo = xmpTag.jpexOrderNo
                sortKey = JapaneseSortKeys.titleSortKey(title, titleReading)
                artistSortKey = JapaneseSortKeys.titleSortKey(artistName, artistReading)
                fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                imageMetaData.add(
                    ImageMetaData(
                        msMediaId = contentsId,
                        fileSize = fileSize,
                        update_date = createdAt,
                        cloudTrackId = cloudTrackId,
                        cloudOrderNo = cloudOrderNo,
                        title = title,
                        titleReading = titleReading,
                        sortKey = sortKey,
                        artistName = artistName,
                        artistReading = artistReading,
                        artistSortKey = artistSortKey,
                        imageContentUri = contentUri.toString(),
                        filePath = filePath
                    ),
                )
                cursor.moveToNext()
            }
        } catch (e: Exception) {
            cursor.close()
            val exception = Exception("Error by this image; title -> $err; fileSize -> $fileSize; ")
            Logger.exception(exception)
            return Result.Error(exception)
        } finally {
            cursor.close()
        }
        return Result.Success(imageMetaData)
    }
}
