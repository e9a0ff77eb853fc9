/*
 * Reads the old app's forward-locked video rights from the RIGHTS table and turns each row into a
 * video entity. Each row goes to TrackDatabaseHelper.readTrack along with one timestamp for the
 * whole call, the thumbnail path keyed by its track_id, and the old album whose alacarteAlbumId
 * matches its album_id.
 */
package app.db.mixmedia

import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import android.database.sqlite.SQLiteDatabase
import jp.zenraren.android.player.model.Result
import logging.Logger
import util.getLong

class OldAppForwardLockVideoLoader(
    private val mixMediaDatabase: SQLiteDatabase,
    private val mixMediaThumbnailMap: Map<Long, String>,
    private val oldAppAlbums: List<OldAlbum>,
    private val trackDatabaseHelper: TrackDatabaseHelper
) {

    /**
     * Failures, including a null cursor, are logged and returned as Result.Error instead of
     * thrown.
     */
    fun load(): Result<List<OldZenraRenForwardLockVideoEntity>> {
        try {
            val result = mixMediaDatabase.query(
                "RIGHTS",
                null,
                "(category = 2 OR category = 3) AND download_status = 3 AND service_type = ?",
                arrayOf("ZenraRen"),
                null,
                null,
                null
            )?.use { cursor ->
                val now = System.currentTimeMillis()
                ArrayList<OldZenraRenForwardLockVideoEntity>().apply {
                    while (cursor.moveToNext()) {
                        // A missing or NULL id reads as 0. Album id 0 never matches, because only
                        // positive alacarteAlbumId values are compared.
                        val trackId = cursor.getLong("track_id") ?: 0L
                        val albumId = cursor.getLong("album_id") ?: 0L
                        // A track_id with no entry in the thumbnail map passes a null thumbnail.
                        add(
                            TrackDatabaseHelper.readTrack(
                                trackDatabaseHelper,
                                cursor,
                                now,
                                mixMediaThumbnailMap[trackId],
                                oldAppAlbums.find { it.alacarteAlbumId > 0 && it.alacarteAlbumId == albumId }
                            )
                        )
                    }
                }
            } ?: throw IllegalStateException("RIGHTS table cursor is null")
            // With no matching rows, the result is Success with an empty list, not an error.
            return Result.Success(result)
        } catch (e: Exception) {
            Logger.e(e)
            return Result.Error(e)
        }
    }
}
