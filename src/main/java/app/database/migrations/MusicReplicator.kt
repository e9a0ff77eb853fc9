/*
 * Reads the music rows of the MediaStore audio table, optionally limited to chosen folders, and
 * turns each into a MediaStoreMusic with readings and sort keys. For each row a metadata retriever
 * is opened on the file path, and the file's own tags are preferred over MediaStore's for the
 * title and artist. The retriever is released before the row is stored. Every row carries the same
 * timestamp, fixed when the replicator was built. Any exception stops the scan and returns an
 * error naming the last title read, and the rows already collected are dropped.
 */
package app.database.migrations

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import app.metadata.MetadataLoader
import app.sortkey.DeviceFeatures
import app.sortkey.JapaneseSortKeys
import database.CursorHelper
import jp.recochoku.android.lib.recometalibrary.RecoChokuMediaMetadataRetrieverWrapper
import jp.zenraren.android.player.model.Result
import logging.Logger
import java.io.IOException

/**
 * MediaStore.Audio.Mediaから音楽情報を取得するクラス
 */
class MusicReplicator(
    private val context: Context,
    private val contentResolver: ContentResolver,
) {
    /** Fixed at construction, like MediaStoreVideoReader's import time. */
    private val startTime = System.currentTimeMillis()

    /**
     * Reads every music row (IS_MUSIC) in _ID order; a non-null targetBucketName keeps only the rows
     * whose folder (bucket) name it lists. Store tags are read from each file.
     */
    fun queryMusics(targetBucketName: Array<String>?): Result<List<MediaStoreMusic>> {
        // Mutable so the bucket column can be appended only on devices that support it.
        val projection = mutableListOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DATA,
        )
        // When this is false, the bucket column is never read and targetBucketName is ignored, so
        // every music row is kept.
        if (DeviceFeatures.isBucketNameAvailable()) {
            projection.add(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)
        }
        // A null cursor becomes an IOException error before any row is read.
        val cursor = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection.toTypedArray(),
            MediaStore.Audio.Media.IS_MUSIC + " != 0",
            null,
            MediaStore.Audio.Media._ID
        ) ?: return Result.Error(IOException("cursor is null"))
        val musics = mutableListOf<MediaStoreMusic>()
        // Declared outside the loop so the catch can name the failing row. If a row fails before
        // its own title is read, this still holds the previous row's title.
        var title = ""
        try {
            // On an empty cursor isAfterLast is already true, so the loop is skipped and an empty
            // list is returned.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                if (DeviceFeatures.isBucketNameAvailable()) {
                    val bucketName = CursorHelper.getStringOrNull(cursor, MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)
                    // A row whose bucket name is null is never in the array, so it is excluded
                    // whenever a filter is given.
                    if (targetBucketName != null && !targetBucketName.contains(bucketName)) {
                        Logger.log("SelectedLibrarySync exclude bucketName:$bucketName")
                        // The cursor must advance before continue, or the same row would be read
                        // forever.
                        cursor.moveToNext()
                        continue
                    }
                }
                title = CursorHelper.getStringOrNull(cursor, MediaStore.Audio.Media.TITLE) ?: "不明な曲"
                // A fresh retriever per row, released in finally even when load throws. That
                // exception still reaches the outer catch.
                val retriever = RecoChokuMediaMetadataRetrieverWrapper(context)
                val metadata = try {
                    MetadataLoader.load(retriever, CursorHelper.getFilePath(cursor))
                } finally {
                    retriever.release()
                }

                val mediaId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                // The reading and sort key are derived from whichever title wins, tag or
                // MediaStore.
                val storeTitle = metadata.title ?: title
                val titleReading = JapaneseSortKeys.normalizeText(storeTitle)
                // Order of preference is the tag, then MediaStore ARTIST, then a fixed
                // placeholder.
                val artistName = metadata.artistName
                    ?: CursorHelper.getStringOrNull(cursor, MediaStore.Audio.Media.ARTIST) ?: "不明なアーティスト"
                val artistReading = JapaneseSortKeys.normalizeText(artistName)
                val albumName = CursorHelper.getStringOrNull(cursor, MediaStore.Audio.Media.ALBUM) ?: "不明なアルバム"
                val albumReading = JapaneseSortKeys.normalizeText(albumName)
                // Without ALBUM_ARTIST the resolved artist, which may come from the tag, stands
                // in.
                val albumArtistName = CursorHelper.getStringOrNull(cursor, MediaStore.Audio.Media.ALBUM_ARTIST) ?: artistName
                // TRACK holds the disc number in its thousands, e.g. 2005 is disc 2, track 5.
                val track = CursorHelper.getIntOrNull(cursor, MediaStore.Audio.Media.TRACK) ?: 0
                // A missing TRACK gives 0, so both the track and disc numbers become 0.
                musics.add(
                    MediaStoreMusic(
                        mediaId = mediaId,
                        cloudTrackId = metadata.cloudTrackId.orEmpty(),
                        cloudOrderNo = metadata.cloudOrderNo.orEmpty(),
                        title = storeTitle,
                        titleReading = titleReading,
                        sortKey = JapaneseSortKeys.titleSortKey(storeTitle, titleReading),
                        artistId = CursorHelper.getLongOrNull(cursor, MediaStore.Audio.Media.ARTIST_ID) ?: 0L,
                        artistName = artistName,
                        artistReading = artistReading,
                        artistSortKey = JapaneseSortKeys.titleSortKey(artistName, artistReading),
                        albumId = CursorHelper.getLongOrNull(cursor, MediaStore.Audio.Media.ALBUM_ID) ?: 0L,
                        albumName = albumName,
                        albumArtistName = albumArtistName,
                        albumReading = albumReading,
                        albumSortKey = JapaneseSortKeys.titleSortKey(albumName, albumReading),
                        duration = CursorHelper.getLongOrNull(cursor, MediaStore.Audio.Media.DURATION) ?: 0L,
                        fileSize = CursorHelper.getLongOrNull(cursor, MediaStore.Audio.Media.SIZE) ?: 0L,
                        uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId).toString(),
                        trackNumber = track % 1000,
                        discNumber = track / 1000,
                        importTimestamp = startTime,
                    )
                )
                // Advanced only after the row is added, so a throw leaves the list without a
                // partial row.
                cursor.moveToNext()
            }
        } catch (e: Exception) {
            // Any failure in any row ends the whole scan rather than skipping that row.
            val exception = Exception("Error by this music; title -> $title; ")
            Logger.logError(exception)
            return Result.Error(exception)
        } finally {
            // Runs on success and on the error return alike.
            cursor.close()
        }
        // Rows keep the cursor's _ID order, minus the excluded buckets.
        return Result.Success(musics)
    }
}
