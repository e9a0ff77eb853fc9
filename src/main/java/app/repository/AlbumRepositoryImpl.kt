package app.repository

import app.history.dao.AlbumDao
import app.sortkey.FlowHandler
import app.telravik.LocalVideoEntity
import app.telravik.TelraVikVideoEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The album repository the app component hands on as `albumRepository`, over the local album table.
 * It holds no video rows: the video members of [LocalVideoStore] belong to the video repository and
 * fail here rather than answer with an empty store.
 */
class AlbumRepositoryImpl(
    private val flowHandler: FlowHandler,
    internal val albumDao: AlbumDao,
    private val coroutineDispatcher: CoroutineDispatcher
) : LocalVideoStore {
    override suspend fun deleteAlbum(msAlbumId: Long) {
        withContext(coroutineDispatcher) { AlbumDeleteLocal(this@AlbumRepositoryImpl, msAlbumId)() }
    }

    override suspend fun countAlbumsByArtist(artistName: String): Int =
        withContext(coroutineDispatcher) { AlbumCountLocalInArtist(this@AlbumRepositoryImpl, artistName)() }

    override suspend fun insertMediaStoreVideos(videos: List<LocalVideoEntity>) = noVideos()

    override suspend fun insertTelraVikVideos(videos: List<TelraVikVideoEntity>) = noVideos()

    override suspend fun updateVideoInfo(localId: Long, path: String, title: String, thumbnailPath: String?) = noVideos()

    override suspend fun deleteVideo(localId: Long) = noVideos()

    override fun observeVideosByPath(path: String): Flow<List<LocalVideoEntity>> = noVideos()

    override fun observeTelraVikVideos(): Flow<List<TelraVikVideoEntity>> = noVideos()

    override fun observeLocalVideos(): Flow<List<LocalVideoEntity>> = noVideos()

    override suspend fun getLocalVideos(): List<LocalVideoEntity> = noVideos()

    override suspend fun getLocalVideo(localId: Long): LocalVideoEntity? = noVideos()

    override suspend fun findVideoByPath(path: String): LocalVideoEntity? = noVideos()

    private fun noVideos(): Nothing =
        throw UnsupportedOperationException("The album repository stores no videos")
}
