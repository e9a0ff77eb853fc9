package app.domain

import app.repository.ContentRepository
import app.repository.DownloadQueries
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.DownloadedDocumentRepository
import app.repository.MusicQueries
import app.sortkey.FileHelper
import domain.delegate.ArtistOperationsImpl
import domain.delegate.SearchEngine
import jp.zenraren.android.player.model.ContentsType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Each method combines a repository stream with the caller's source. flowOn moves only the source
 * onto dispatcher; the repository streams keep their own context. combine emits nothing until
 * every input has emitted once, then reruns the lambda with the latest values on each later
 * emission.
 */
class DownloadContentsProvider(
    private val musicRepository: LibraryRepository,
    private val artistRepository: DownloadQueries,
    private val albumRepository: AlbumRepository,
    private val videoRepository: MusicQueries,
    private val imageRepository: MediaLocalDataSource,
    private val downloadedDocumentRepository: DownloadedDocumentRepository,
    private val myPlaylistRepository: ContentRepository,
    private val fileHelper: FileHelper,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Both helpers are built once per provider and share the repositories passed in.
     */
    private val videoAlbumCounter = SearchEngine(musicRepository, albumRepository, videoRepository)
    private val mixedContentCounter = ArtistOperationsImpl(
        musicRepository,
        artistRepository,
        albumRepository,
        videoRepository,
        imageRepository,
        downloadedDocumentRepository,
    )

    companion object;

    // Keeps at most 4 non-empty paths whose files exist.
    private fun filterExistingFiles(list: List<Any?>): List<Any?> =
        list.filter { (it as String).isNotEmpty() && fileHelper.canAccess(it) }.take(4)

    suspend fun musicContents(source: j6.c0_2<*>): Flow<*> =
        combine(myPlaylistRepository.observeContents(ContentsType.MUSIC), source.flowOn(dispatcher),
            SearchPlaylistFilterLambda(this, null))

    suspend fun albumContents(source: j6.c0_2<*>): Flow<*> =
        combine(videoAlbumCounter.countAlbums(), source.flowOn(dispatcher),
            SearchAlbumFilterLambda(3, null))

    suspend fun mixedContents(source: j6.c0_2<*>): Flow<*> =
        combine(mixedContentCounter.loadLocalArtistList(), source.flowOn(dispatcher),
            SearchArtistFilter(3, null))

    suspend fun musicPlaylistContents(source: j6.c0_2<*>): Flow<*> =
        combine(musicRepository.observeAllAlbums(), source.flowOn(dispatcher),
            SearchedMusicListContinuation(3, null))

    /**
     * Uses the same album stream as musicPlaylistContents; only the combining lambda differs.
     */
    suspend fun musicAlbumContents(source: j6.c0_2<*>): Flow<*> =
        combine(musicRepository.observeAllAlbums(), source.flowOn(dispatcher),
            MusicSearchFilter(3, null))

    /**
     * Three inputs, so no emission happens until images, downloaded paks and the source have all
     * emitted at least once.
     */
    suspend fun downloadedDocumentContents(source: j6.c0_2<*>): Flow<*> =
        combine(imageRepository.observeAllAlbums(), downloadedDocumentRepository.observeDownloadedPaks(),
            source.flowOn(dispatcher), SearchPictureListFilter(4, null))

    suspend fun imageContents(source: j6.c0_2<*>): Flow<*> =
        combine(musicRepository.observeAllAlbums(), source.flowOn(dispatcher),
            SearchMusicFilter(3, null))

    suspend fun videoRepositoryContents(source: j6.c0_2<*>): Flow<*> =
        combine(videoRepository.observeVideos(), source.flowOn(dispatcher),
            SearchVideoFilter(3, null))

    suspend fun videoContents(source: j6.c0_2<*>): Flow<*> =
        combine(myPlaylistRepository.observeContents(ContentsType.VIDEO), source.flowOn(dispatcher),
            VideoPlaylistFilterLambda(this, null))
}
