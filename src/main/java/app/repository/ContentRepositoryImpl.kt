/*
 * Wraps an artist DAO behind DownloadQueries, running every write on the injected dispatcher and
 * exposing one observed stream of artists with their music. That stream is gated by the
 * FlowHandler's ready flag: database lists are held back until readyFlow reports true, and any
 * upstream failure becomes a single Result.Error that ends the stream. Writes have no such gate
 * and run whenever they are called.
 */
package app.repository

import app.history.dao.ArtistDao
import app.sortkey.FlowHandler
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistWithMusic
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ContentRepositoryImpl(
    private val flowHandler: FlowHandler,
    private val dao: ArtistDao,
    private val dispatcher: CoroutineDispatcher,
) : DownloadQueries {

    /**
     * Deletes the artist rows matching the name and returns whatever deleteByName returns.
     */
    override suspend fun fetchDownloadByKey(artistName: String) =
        withContext(dispatcher) {
            // Runs on dispatcher; exceptions from the DAO propagate to the caller.
            dao.deleteByName(artistName)
        }

    override suspend fun fetchDownloadsByList(artists: List<LocalArtistEntity>) =
        withContext(dispatcher) {
            dao.upsertAll(artists)
        }

    /**
     * The sort key is recomputed from the new name and reading in the same update, so the stored
     * key always follows the stored name.
     */
    override suspend fun fetchDownloadSuspend(msArtistId: Long, artistName: String, artistReading: String) =
        withContext(dispatcher) {
            dao.updateArtist(msArtistId, artistName, artistReading, JapaneseSortKeys.titleSortKey(artistName, artistReading))
        }

    override fun observeDownloads(): Flow<Result<List<LocalArtistWithMusic>>> {
        // combineTransform emits nothing until both flows have produced a value, then reruns on
        // every change with the latest pair; while not ready the list is dropped, and when ready
        // turns true the latest list is emitted.
        return dao.observeArtistsWithMusic()
            .combineTransform<List<LocalArtistWithMusic>, Boolean, Result<List<LocalArtistWithMusic>>>(flowHandler.readyFlow) { dbList, isReady ->
                if (isReady) {
                    emit(Result.Success(dbList))
                }
            }.catch {
                emit(Result.Error(it))
            }.flowOn(dispatcher)
    }

    override suspend fun fetchDownloadsSuspend(artists: List<LocalArtistEntity>) =
        withContext(dispatcher) {
            // Calls replaceAll, where fetchDownloadsByList calls upsertAll.
            dao.replaceAll(artists)
        }
}
