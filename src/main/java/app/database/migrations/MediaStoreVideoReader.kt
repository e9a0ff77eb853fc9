/*
 * Reads video rows from a MediaStore content URI and keeps only rows whose bucket is in an
 * optional allow-list and whose embedded metadata has a usable cloud track ID; each kept row
 * becomes a MediaStoreVideo. For each row, queryVideos reads cursor columns through CursorHelper,
 * opens a new metadata retriever on the file path, lets MetadataLoader read it, and releases the
 * retriever before deciding whether to keep the row. Non-null embedded metadata wins over
 * MediaStore columns, MediaStore values with placeholder names fill the gaps, and JapaneseSortKeys
 * derives reading and ordering keys. The outcome comes back as Result: Success with the list, or
 * Error when the query or any row fails.
 */
package app.database.migrations

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import database.CursorHelper
import logging.Logger
import app.metadata.MetadataLoader
import app.sortkey.DeviceFeatures
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.Result
import jp.recochoku.android.lib.recometalibrary.RecoChokuMediaMetadataRetrieverWrapper
import java.io.IOException

/**
 * MediaStore.Video.Mediaから動画情報を取得するクラス
 */
class MediaStoreVideoReader(
    private val context: Context,
    private val contentResolver: ContentResolver,
) {
    companion object {
        /**
         * BUCKET_DISPLAY_NAME is requested only when DeviceFeatures reports bucket names as
         * available, and queryVideos reads that column under the same check, so the column is read
         * only when it was projected.
         */
        @SuppressLint("InlinedApi")
        val projection = if (DeviceFeatures.isBucketNameAvailable()) arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.SIZE,
            // バケット名による絞り込み用
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        )
        else arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.SIZE,
        )
    }

    /**
     * Captured once when the reader is built and stamped as importTimestamp on every video, so all
     * videos from one reader share one timestamp, even across several queryVideos calls.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Rows come back in _ID order, and a null targetBucketName keeps every bucket. SIZE, _ID and
     * DURATION are looked up with getColumnIndexOrThrow, so a projection lacking them can end the
     * call with Error. The companion projection includes them.
     */
    fun queryVideos(uri: Uri, projection: Array<String>, targetBucketName: Array<String>?): Result<List<MediaStoreVideo>> {
        val mediaStoreVideoList = mutableListOf<MediaStoreVideo>()
        //カーソル処理するメディア情報の検索クエリ
        val cursor = contentResolver.query(
            uri,
            projection,
            null,
            null,
            MediaStore.Video.Media._ID //ソート方法
        ) ?: return Result.Error(IOException("cursor is null"))
        // Declared outside the loop so that the catch block can report the row being processed
        // when it failed.
        var title = ""
        var artist = ""
        var fileSize = 0L
        try {
            // Used only for the progress log; with 3 rows, the second row gives (2 / 3.0) * 100 =
            // 66.
            val total = cursor.count.toDouble() //全件数
            var currentProgressPercent = 0 //進捗率(%)
            // On an empty cursor isAfterLast is already true, so the loop is skipped and an empty
            // Success is returned.
            cursor.moveToFirst()
            var currentPosition = 0
            while (!cursor.isAfterLast) {
                currentPosition += 1
                val progressPercent = ((currentPosition / total) * 100).toInt()
                Logger.log("VideoReplicator $currentPosition/$total, progressPercent:$currentProgressPercent")
                if (currentProgressPercent != progressPercent) {
                    currentProgressPercent = progressPercent
                }

                // With a target list, a row whose bucket is not listed is skipped, and so is a row
                // with a null bucket name, because contains(null) is false. Every skip path must
                // call moveToNext before continue, or the loop never advances.
                if (DeviceFeatures.isBucketNameAvailable()) {
                    val bucketName = CursorHelper.getStringOrNull(
                        cursor,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                    )
                    if (targetBucketName != null && !targetBucketName.contains(
                            bucketName
                        )
                    ) {
                        Logger.log("SelectedLibrarySync exclude bucketName:$bucketName")
                        cursor.moveToNext()
                        continue
                    }
                    Logger.log("SelectedLibrarySync include bucketName:$bucketName")
                }
                title = CursorHelper.getStringOrNull(cursor, MediaStore.Video.Media.TITLE).orEmpty()
                artist =
                    CursorHelper.getStringOrNull(cursor, MediaStore.Video.Media.ARTIST).orEmpty()
                val sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                fileSize = cursor.getLong(sizeColumnIndex)

                // A new retriever is made for each row and released in finally. A failed release
                // is only logged and does not drop the row, but an exception from load still
                // reaches the outer catch and ends the whole query with Error.
                val path = CursorHelper.getFilePath(cursor)
                val retriever = RecoChokuMediaMetadataRetrieverWrapper(context)
                val metadata = try {
                    MetadataLoader.load(retriever, path)
                } finally {
                    try {
                        retriever.release()
                    } catch (e: Exception) {
                        Logger.logError(Exception("Error by this video; title -> $title; artist -> $artist; fileSize -> $fileSize; "))
                    }
                }
                // トラックIDが無い、または対象外の場合はスキップ
                if (metadata.cloudTrackId.isNullOrEmpty() ||
                    metadata.cloudTrackId == ":" ||
                    metadata.cloudTrackId.startsWith("RMKT")
                ) {
                    cursor.moveToNext()
                    continue
                }

                // The URI is built from EXTERNAL_CONTENT_URI rather than the queried uri, and it
                // serves as both the playback uri and artworkUri.
                val mediaId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId
                )
                // Null MediaStore titles, artists and albums fall back to Japanese placeholder
                // names, and those placeholders then feed the sort keys.
                val storeTitle =
                    CursorHelper.getStringOrNull(cursor, MediaStore.Video.Media.TITLE)
                        ?: "不明なビデオ"
                val storeTitleSortKey = JapaneseSortKeys.normalizeText(storeTitle)
                val storeArtist =
                    CursorHelper.getStringOrNull(cursor, MediaStore.Video.Media.ARTIST)
                        ?: "不明なアーティスト"
                // A reading from the embedded metadata is preferred over the normalized MediaStore
                // artist, and the ordering key is derived from both the name and that reading.
                val artistSortKey = metadata.artistReading ?: JapaneseSortKeys.normalizeText(storeArtist)
                val artistOrderBy = JapaneseSortKeys.titleSortKey(storeArtist, artistSortKey)
                val storeAlbum = CursorHelper.getStringOrNull(cursor, MediaStore.Video.Media.ALBUM)
                    ?: "不明なアルバム"
                val albumArtistSortKey = metadata.albumReading ?: JapaneseSortKeys.normalizeText(storeAlbum)
                val albumArtistOrderBy = JapaneseSortKeys.titleSortKey(storeAlbum, albumArtistSortKey)
                // SIZE is read again with a null fallback of 0; the fileSize read earlier is kept
                // only for error messages.
                val fileSizeBytes = CursorHelper.getLongOrNull(cursor, MediaStore.Video.Media.SIZE)
                    ?: 0L

                // Each non-null metadata field overrides the MediaStore value; missing track and
                // disc numbers become 0, and a missing duration falls back to the DURATION column.
                val mediaStoreVideo = MediaStoreVideo(
                    mediaId = mediaId,
                    cloudTrackId = metadata.cloudTrackId ?: "",
                    cloudOrderNo = metadata.cloudOrderNo ?: "",
                    title = metadata.title ?: storeTitle,
                    titleReading = metadata.titleReading ?: storeTitleSortKey,
                    sortKey = metadata.sortKey ?: JapaneseSortKeys.titleSortKey(storeTitle, storeTitleSortKey),
                    artistName = metadata.artistName ?: storeArtist,
                    artistReading = artistSortKey,
                    artistOrderBy = artistOrderBy,
                    albumName = metadata.albumName ?: storeAlbum,
                    albumReading = albumArtistSortKey,
                    albumOrderBy = albumArtistOrderBy,
                    albumArtistName = metadata.albumArtistName ?: storeArtist,
                    albumArtistReading = metadata.albumArtistReading ?: JapaneseSortKeys.normalizeText(storeArtist),
                    trackNumber = metadata.trackNumber ?: 0,
                    discNumber = metadata.discNumber ?: 0,
                    duration = metadata.duration
                        ?: cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)),
                    uri = contentUri.toString(),
                    artworkUri = contentUri.toString(),
                    fileSizeBytes = fileSizeBytes,
                    importTimestamp = startTime,
                )

                mediaStoreVideoList.add(mediaStoreVideo)
                cursor.moveToNext()
            }
            // Success is returned from inside try, and finally still closes the cursor afterwards.
            return Result.Success(mediaStoreVideoList)
        } catch (e: Exception) {
            cursor.close()
            // The error carries the title, artist and size of the row being processed; if the
            // failure comes before any row is read, these are empty strings and 0.
            val exception = Exception("Error by this video; title -> $title; artist -> $artist; fileSize -> $fileSize; ")
            Logger.logError(exception)
            return Result.Error(exception)
       } finally {
            cursor.close()
        }
    }
}
