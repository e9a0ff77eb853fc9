package app.domain

import app.mapper.RightsMapper
import app.repository.DownloadQueries
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.DownloadedDocumentRepository
import app.repository.MusicQueries
import app.sortkey.FileHelper
import domain.delegate.ArtistOperationsImpl
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.Result
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ArtistBundleLoader @Inject internal constructor(
    private val artistRepository: DownloadQueries, private val albumRepository: AlbumRepository, private val videoRepository: MusicQueries,
    private val imageRepository: MediaLocalDataSource, private val documentRepository: DownloadedDocumentRepository, private val musicRepository: LibraryRepository,
    val fileHelper: FileHelper) {

    /**
     * Built once per loader from the injected repositories, so all bundles share it.
     */
    internal val mediaCollector = ArtistOperationsImpl(musicRepository, artistRepository, albumRepository, videoRepository, imageRepository, documentRepository)

    /**
     * combine waits until all three flows have emitted once, then emits again with the latest
     * values whenever any of them changes. The artist's image is looked up again on every
     * emission, even when only one source changed.
     */
    suspend fun fetchArtistBundle(artistId: String): Flow<Result<String>> = combine(
        musicRepository.observeAlbumsByQuery(artistId).asLocalMusics(),
        videoRepository.observeVideos(artistId).asLocalVideos(),
        imageRepository.observeVideosByAlbum(artistId).map { result ->
            when (result) {
                is Result.Error -> result
                is Result.Success -> Result.Success(result.data.mapNotNull<_, LocalImage> { RightsMapper.toLocalPakImage(it) })
            }
        }
    ) { musics, videos, images ->
        artistImage(musics, videos, images, this)
    }

}
