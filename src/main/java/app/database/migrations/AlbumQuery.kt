/*
 * Reads albums from the external MediaStore audio album table and turns each row into a
 * MediaStoreAlbum. Each album gets fallback names, a normalized reading, a title sort key and an
 * artwork path. queryAlbums runs one query ordered by _ID and walks the cursor once, returning the
 * list as Result.Success. A null cursor, or any exception during the walk, becomes Result.Error
 * instead. Every album read through one AlbumQuery instance shares the createdAt time fixed when
 * that instance was built.
 */
package app.database.migrations

import android.content.ContentResolver
import android.provider.MediaStore
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.Result
import database.CursorHelper
import logging.Logger
import java.io.IOException

internal class AlbumQuery (private val resolver: ContentResolver, private val artPathPrefix: String) {
    /**
     * Taken once at construction, so later queries on the same instance reuse this timestamp.
     */
    private val createdAt = System.currentTimeMillis()

    /**
     * selection and selectionArgs go straight to ContentResolver.query; passing null for both
     * returns every album.
     */
    fun queryAlbums(
        selection: String?,
        selectionArgs: Array<String>?,
    ): Result<List<MediaStoreAlbum>> {
        // Holds the name of the row being read, so the error message names the row that was
        // reached when the failure happened.
        var err = ""
        val projection =
            arrayOf(
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART
            )
        val folderAlbums = mutableListOf<MediaStoreAlbum>()
        val uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
        val sortOrder = MediaStore.Audio.Albums._ID
        val cursor =
            resolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder,
            ) ?: return Result.Error(IOException("cursor is null"))
        try {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop never runs
            // and an empty list is returned.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                // A null album name is replaced by a fixed fallback string, so name, reading and
                // sort key are never null.
                val albumName =  (CursorHelper.getStringOrNull(cursor, MediaStore.Audio.Albums.ALBUM)
                    ?: "不明なアルバム")
                err=albumName
                val contentsId =  cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID))
                val artistName = CursorHelper.getStringOrNull(cursor, MediaStore.Audio.Albums.ARTIST)
                    ?: "不明なアーティスト"
                // The reading is derived from the name, then both are passed to titleSortKey.
                val albumNameReading = JapaneseSortKeys.normalizeText(albumName)

                // With no ALBUM_ART value, the path is artPathPrefix plus the id padded to five
                // digits: id 42 gives prefix + "00042", while id 123456 stays "123456".
                val localImagePath = CursorHelper.getStringOrNull(cursor, MediaStore.Audio.Albums.ALBUM_ART)
                    ?: (artPathPrefix + String.format("%05d", contentsId))
                val sortKey = JapaneseSortKeys.titleSortKey(albumName, albumNameReading)
                folderAlbums.add(
                    MediaStoreAlbum(
                        msContentsId = contentsId,
                        name = albumName,
                        nameReading = albumNameReading,
                        artistName = artistName,
                        sortKey = sortKey,
                        createdAt = createdAt,
                        imagePath = localImagePath
                    )
                )
                cursor.moveToNext()
            }
        } catch (e: java.lang.Exception) {
            cursor.close()
            val exception = Exception("Error by this artist -> $err;")
            Logger.exception(exception)
            return Result.Error(exception)
        } finally {
            cursor.close()
        }
        return Result.Success(folderAlbums)
    }
}
