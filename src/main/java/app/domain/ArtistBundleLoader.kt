package app.domain

import app.repository.DownloadQueries
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.DownloadedDocumentRepository
import app.repository.VideoRepository
import app.sortkey.FileHelper
import domain.delegate.ArtistOperationsImpl
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ArtistBundleLoader @Inject constructor(
    private val artistRepository: DownloadQueries, private val albumRepository: AlbumRepository, private val videoRepository: VideoRepository,
    private val imageRepository: MediaLocalDataSource, private val documentRepository: DownloadedDocumentRepository, private val musicRepository: LibraryRepository,
    private val fileHelper: FileHelper) {

    /**
     * Built once per loader from the injected repositories, so all bundles share it.
     */
    val mediaCollector = ArtistOperationsImpl(musicRepository, artistRepository, albumRepository, videoRepository, imageRepository, documentRepository)

    /**
     * combine waits until all three flows have emitted once, then emits again with the latest
     * values whenever any of them changes. findArtistImages runs again on every emission, even
     * when only albums or locals changed.
     */
    suspend fun fetchArtistBundle(artistId: String): Flow<ArtistBundleData> = combine(
        musicRepository.observeAlbumsByQuery (artistId),
        videoRepository.observeVideos(artistId),
        imageRepository.observeVideosByAlbum(artistId)
    ) { albums, locals, imageCandidates ->
        ArtistBundleData(albums, locals, imageCandidates, mediaCollector.findArtistImages(imageCandidates))
    }

}
