package app.repository

import app.database.AlbumWithMusics
import app.history.dao.AlbumDao
import app.sortkey.FlowHandler
import kotlinx.coroutines.CoroutineDispatcher
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.withContext

/**
 * The album repository the app component hands on as `albumRepository`, over the local album table.
 */
class AlbumRepositoryImpl(
    private val flowHandler: FlowHandler,
    internal val albumDao: AlbumDao,
    private val coroutineDispatcher: CoroutineDispatcher
) : AlbumRepository {
    override suspend fun getAllAlbums(): Result<List<AlbumWithMusics>> =
        withContext(coroutineDispatcher) { SelectLocalAlbumWithMusics(this@AlbumRepositoryImpl)() }

    override suspend fun getAlbum(albumId: Long): Result<AlbumWithMusics> =
        withContext(coroutineDispatcher) { SelectLocalAlbumById(this@AlbumRepositoryImpl, albumId)() }

    override suspend fun deleteAlbum(msAlbumId: Long) {
        withContext(coroutineDispatcher) { AlbumDeleteLocal(this@AlbumRepositoryImpl, msAlbumId)() }
    }

    override suspend fun countAlbumsByArtist(artistName: String): Int =
        withContext(coroutineDispatcher) { AlbumCountLocalInArtist(this@AlbumRepositoryImpl, artistName)() }
}
