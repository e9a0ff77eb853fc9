package app.repository

import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistWithMusic
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * The local artists table: the artists of the scanned library with their music.
 */
interface DownloadQueries {
    /** Deletes the artist of that name. */
    suspend fun fetchDownloadByKey(artistName: String)
    /** Inserts the artists, replacing the ones already stored. */
    suspend fun fetchDownloadsByList(artists: List<LocalArtistEntity>)
    /** Renames an artist; the sort key is made from the name and its reading. */
    suspend fun fetchDownloadSuspend(msArtistId: Long, artistName: String, artistReading: String)
    fun observeDownloads(): Flow<Result<List<LocalArtistWithMusic>>>
    /** Replaces the whole table with the artists. */
    suspend fun fetchDownloadsSuspend(artists: List<LocalArtistEntity>)
}
