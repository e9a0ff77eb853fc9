/*
 * Reads artists from the external MediaStore artist table and maps each row to a MediaStoreArtist
 * with a fallback name, a normalized reading and a sort key. queryArtists makes a single query
 * sorted by _ID and walks the cursor once. It returns Result.Success with the list, or
 * Result.Error when the cursor is null or any row throws. All artists from one instance share the
 * createdAt set when the instance was constructed.
 */
package app.database.migrations

import android.content.ContentResolver
import android.provider.MediaStore
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.Result
import database.CursorHelper
import logging.Logger
import java.io.IOException

internal class ArtistQuery(private val resolver: ContentResolver) {
    /**
     * Fixed at construction and stamped on every artist this instance returns.
     */
    private val createdAt = System.currentTimeMillis()

    fun queryArtists(
        selection: String?,
        selectionArgs: Array<String>?,
    ): Result<List<MediaStoreArtist>> {
        // Tracks the current artist name so a failure can be reported against the row that caused
        // it.
        var err = ""
        val projection =
            arrayOf(
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.ArtistColumns.ARTIST,
            )
        val artists = mutableListOf<MediaStoreArtist>()
        val uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI
        val sortOrder = MediaStore.Audio.Artists._ID
        val cursor =
            resolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder,
            ) ?: return Result.Error(IOException("cursor is null"))

        try {
            // An empty result leaves the cursor after the last row, so the loop is skipped and an
            // empty list comes back as success.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                // A null artist is given a fixed fallback name, which then also drives the reading
                // and the sort key.
                val artistName =  (CursorHelper.getStringOrNull(cursor, MediaStore.Audio.ArtistColumns.ARTIST)
                    ?: "不明なアーティスト")
                err=artistName
                val contentsId =  cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID))
                val artistNameReading = JapaneseSortKeys.normalizeText(artistName)

                val sortKey = JapaneseSortKeys.titleSortKey(artistName, artistNameReading)
                artists.add(
                    MediaStoreArtist(
                        msContentsId = contentsId,
                        name = artistName,
                        nameReading = artistNameReading,
                        sortKey = sortKey,
                        createdAt = createdAt,
                    ),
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
        return Result.Success(artists)
    }
}
