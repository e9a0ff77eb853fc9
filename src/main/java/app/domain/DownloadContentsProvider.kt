/*
 * Serves search-filtered content lists: each public method combines one or more repository flows
 * with a query flow and passes the latest values to a filter. combine waits until every source has
 * emitted once, then re-runs the filter whenever any source emits. Only the query flow is moved
 * onto the injected dispatcher with flowOn; repository flows keep their own context. Album and
 * artist lists come from two helper objects built once from the same repositories, and
 * filterExistingFiles checks paths through fileHelper.
 */
package app.domain

import app.repository.ContentRepository
import app.repository.DownloadQueries
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.DownloadedDocumentRepository
import app.repository.MusicQueries
import app.mapper.RightsMapper
import app.sortkey.FileHelper
import domain.delegate.ArtistOperationsImpl
import domain.delegate.SearchEngine
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalArtist
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class DownloadContentsProvider internal constructor(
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
     * Built once per provider; albumContents takes its album stream from countAlbums.
     */
    private val videoAlbumCounter = SearchEngine(musicRepository, albumRepository, videoRepository)
    /**
     * Shares the provider's repositories; mixedContents reads its artist list from
     * invokeLocalArtistList.
     */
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
    internal fun filterExistingFiles(list: List<String>): List<String> =
        list.filter { it.isNotEmpty() && fileHelper.canAccess(it) }.take(4)

    /**
     * Inside the combine lambda, this is the provider, since the transform has no receiver; a new
     * filter object is built for every emission.
     */
    suspend fun musicContents(source: Flow<String>): Flow<Result<List<MyPlaylist>>> =
        combine(myPlaylistRepository.observeContents(ContentsType.MUSIC), source.flowOn(dispatcher)) { playlists, query ->
            SearchPlaylistFilterLambda(this).invoke(playlists, query)
        }

    suspend fun albumContents(source: Flow<String>): Flow<List<LocalAlbum>> =
        combine(videoAlbumCounter.countAlbums(), source.flowOn(dispatcher)) { albums, query ->
            SearchAlbumFilterLambda().invoke(albums, query)
        }

    suspend fun mixedContents(source: Flow<String>): Flow<List<LocalArtist>> =
        combine(mixedContentCounter.invokeLocalArtistList(), source.flowOn(dispatcher)) { artists, query ->
            SearchArtistFilter(artists, query)()
        }

    suspend fun musicPlaylistContents(source: Flow<String>): Flow<Result<*>> =
        combine(musicRepository.observeAllAlbums().asLocalMusics(), source.flowOn(dispatcher)) { musics, query ->
            filterSearchedMusic(musics, query)
        }

    /**
     * Uses the same music stream as musicPlaylistContents; only the filter differs.
     */
    suspend fun musicAlbumContents(source: Flow<String>): Flow<Result<List<LocalMusic>>> =
        combine(musicRepository.observeAllAlbums().asLocalMusics(), source.flowOn(dispatcher)) { musics, query ->
            MusicSearchFilter(musics, query)()
        }

    /**
     * Joins three streams: a pak image Error passes through unchanged, while a Success is mapped
     * with mapNotNull, so entries the mapper turns into null are dropped.
     */
    suspend fun downloadedDocumentContents(source: Flow<String>): Flow<Result<List<LocalImage>>> =
        combine(imageRepository.observeAllAlbums(), downloadedDocumentRepository.observeDownloadedPaks(),
            source.flowOn(dispatcher)) { pakImages, documents, query ->
            val online: Result<List<LocalImage>> = when (pakImages) {
                is Result.Error -> pakImages
                is Result.Success -> Result.Success(pakImages.data.mapNotNull { RightsMapper.toLocalPakImage(it) })
            }
            // Downloaded documents are always wrapped as Success, so only the pak side can carry
            // an error into the filter.
            SearchPictureListFilter(online, Result.Success(RightsMapper.toLocalForwardLockImageList(documents)), query)()
        }

    /**
     * Reads musicRepository's album stream, not imageRepository, and filters it with
     * SearchMusicFilter.searchMusic.
     */
    suspend fun imageContents(source: Flow<String>): Flow<Result<List<LocalMusic>>> =
        combine(musicRepository.observeAllAlbums().asLocalMusics(), source.flowOn(dispatcher)) { musics, query ->
            SearchMusicFilter.searchMusic(musics, query)
        }

    /**
     * Video items come from videoRepository.observeVideos after asLocalVideos conversion, then
     * pass through a new SearchVideoFilter on each emission.
     */
    suspend fun videoRepositoryContents(source: Flow<String>): Flow<Result<List<LocalVideo>>> =
        combine(videoRepository.observeVideos().asLocalVideos(), source.flowOn(dispatcher)) { videos, query ->
            SearchVideoFilter()(videos, query)
        }

    /**
     * Mirrors musicContents with ContentsType.VIDEO and a video playlist filter that also receives
     * the provider.
     */
    suspend fun videoContents(source: Flow<String>): Flow<Result<List<MyPlaylist>>> =
        combine(myPlaylistRepository.observeContents(ContentsType.VIDEO), source.flowOn(dispatcher)) { playlists, query ->
            VideoPlaylistFilterLambda(this).filter(playlists, query)
        }
}
