/*
 * Reads the old app's forward-locked music from the given database into a Result, so a failing
 * read is logged and returned as an error rather than thrown.
 */
package app.db.mixmedia

import android.database.sqlite.SQLiteDatabase
import jp.zenraren.android.player.model.Result
import timber.log.Timber

/**
 * Loads the forward-locked music contents of the old app from [database].
 */
class ForwardLockMusicListCoroutine(private val helper: MixMediaOpenHelper, private val database: SQLiteDatabase) {

    suspend fun load(): Result<ArrayList<OldContents>> {
        return try {
            // Artists and albums are read first because loadTracks takes both lists alongside the
            // track filter.
            val artists = helper.loadArtists(database)
            val albums = helper.loadAlbums(database)
            helper.loadTracks(database, artists, albums, whereClause = "category = 0 AND is_forward_lock = 1")
                .let { Result.Success(it) }
        } catch (exception: Exception) {
            Timber.e(exception)
            Result.Error(exception)
        }
    }
}
