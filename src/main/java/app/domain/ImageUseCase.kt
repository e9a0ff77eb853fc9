package app.domain

import app.telravik.DownloadedDocumentEntity
import app.mapper.RightsMapper
import app.repository.MediaLocalDataSource
import app.repository.DownloadedDocumentRepository
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ImageUseCase(
    private val imageRepository: MediaLocalDataSource,
    private val downloadedDocumentRepository: DownloadedDocumentRepository,
) {
    suspend fun loadLocalImage(trackId: Long, path: String?): Result<LocalImage> {
        return when (val result = downloadedDocumentRepository.fetchPaks(trackId, path)) {
            is Result.Success -> {
                // Only the first mapped image is used. An empty list becomes an Error, so callers
                // never get a null success.
                RightsMapper.toLocalTelraVikImageList(result.value).firstOrNull()?.let {
                    Result.Success(it)
                } ?: Result.Error(IllegalStateException("Downloaded document not found"))
            }

            is Result.Error -> result
        }
    }

    suspend fun observeDownloadedDocuments() = downloadedDocumentRepository.observeDownloadedPaks().map(RightsMapper::toDownloadedDocumentList)

    /**
     * Errors pass through unchanged, so collectors see them in the stream instead of the flow
     * ending.
     */
    suspend fun observeDownloadedDocument(path: String?) = downloadedDocumentRepository.observePaks(path).map { result ->
        when (result) {
            is Result.Success -> Result.Success(RightsMapper.toDownloadedDocument(result.value))
            is Result.Error -> result
        }
    }

    suspend fun downloadDocument(path: String?, password: String?, isLegacy: Boolean): Result<LocalImage> {
        // Legacy paths get a fixed prefix before lookup, and non-legacy paths are passed through
        // as is. A null path under legacy becomes the prefix plus "null", because Kotlin string
        // templates render null that way.
        return when (val result = imageRepository.findMusicIds(if (isLegacy) "RMKT$path" else path, password)) {
            is Result.Success -> {
                RightsMapper.toLocalImageList(result.value).firstOrNull()?.let {
                    Result.Success(it)
                } ?: Result.Error(IllegalStateException("Downloaded image not found"))
            }

            is Result.Error -> result
        }
    }

    suspend fun saveDocumentRights(rightsImage: RightsImage, passwordHash: String?) {
        val normalizedTitle = rightsImage.title
        // An empty reading falls back to the normalized title, so the sort key always has a
        // reading to work from.
        val normalizedTitleReading = rightsImage.titleReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedTitle) }
        val titleSortKey = JapaneseSortKeys.titleSortKey(normalizedTitle, normalizedTitleReading)

        val normalizedArtistName = rightsImage.artistName
        val normalizedArtistReading = rightsImage.artistReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedArtistName) }
        val artistSortKey = JapaneseSortKeys.titleSortKey(normalizedArtistName, normalizedArtistReading)
        // The single-element list replaces the stored entries through replacePaks. updateTime is
        // the wall-clock time of this save.
        downloadedDocumentRepository.replacePaks(
            listOf(
                DownloadedDocumentEntity(
                    id = 0L,
                    trackId = rightsImage.trackId,
                    updateTime = System.currentTimeMillis(),
                    orderNumber = rightsImage.orderNumber,
                    title = normalizedTitle,
                    titleReading = normalizedTitleReading,
                    artistId = rightsImage.artistId,
                    artistName = normalizedArtistName,
                    artistReading = normalizedArtistReading,
                    artistSortKey = artistSortKey,
                    rightsNum = rightsImage.rightsNum,
                    titleSortKey = titleSortKey,
                    passwordHash = passwordHash,
                ),
            ),
        )
    }

    suspend fun savePakRights(rightsImage: PakRightsImageImpl, passwordHash: String?, cachedAlbumJacketPath: String) {
        val normalizedTitle = rightsImage.title
        val normalizedTitleReading = rightsImage.titleReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedTitle) }
        val titleSortKey = JapaneseSortKeys.titleSortKey(normalizedTitle, normalizedTitleReading)

        val normalizedArtistName = rightsImage.artistName
        val normalizedArtistReading = rightsImage.artistReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedArtistName) }
        val artistSortKey = JapaneseSortKeys.titleSortKey(normalizedArtistName, normalizedArtistReading)

        val normalizedAlbumName = rightsImage.albumName
        // Same fallback as for the title. An empty album reading is derived from the album name.
        val normalizedAlbumReading = rightsImage.albumReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedAlbumName) }
        val albumSortKey = JapaneseSortKeys.titleSortKey(normalizedAlbumName, normalizedAlbumReading)

        // A non-numeric or empty artist id is stored as 0 instead of throwing: "123" gives 123,
        // "abc" gives 0.
        val artistId = rightsImage.artistId.toLongOrNull() ?: 0L

        imageRepository.saveMusic(
            app.telravik.TelraVikImageEntity(
                imageId = rightsImage.trackId,
                title = normalizedTitle,
                titleReading = normalizedTitleReading,
                artistId = artistId,
                artistName = normalizedArtistName,
                artistReading = normalizedArtistReading,
                artistSortKey = artistSortKey,
                albumId = rightsImage.albumId,
                albumName = normalizedAlbumName,
                albumReading = normalizedAlbumReading,
                albumSortKey = albumSortKey,
                contentsPath = cachedAlbumJacketPath,
                rightsNum = rightsImage.rightsNum,
                titleSortKey = titleSortKey,
                passwordHash = passwordHash,
                isSavable = rightsImage.isSavableToDevice,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
            ),
        )
    }

    /**
     * Any Error maps to false, so a repository failure looks the same as a missing document.
     */
    suspend fun hasLocalDocument(trackId: Long, path: String?): Boolean = when (loadLocalImage(trackId, path)) {
        is Result.Success -> true
        is Result.Error -> false
    }

    /**
     * Runs a full download lookup just to answer yes or no. Failures also count as false.
     */
    suspend fun hasDownloadableDocument(path: String?, password: String?, isLegacy: Boolean): Boolean = when (downloadDocument(path, password, isLegacy)) {
        is Result.Success -> true
        is Result.Error -> false
    }

    /**
     * combine waits until both sources have emitted once. After that it reassembles whenever
     * either source changes.
     */
    suspend fun allDocumentsFlow(): Flow<Result<List<LocalAlbumUi>>> = combine(imageRepository.getMusicList(), observeDownloadedDocuments()) { musics, downloaded ->
        LocalAlbumAssembler.assembleAll(musics, downloaded)
    }

    /**
     * Both sources are keyed by the same path, so the records and the downloads refer to the same
     * album.
     */
    suspend fun documentsForAlbumFlow(path: String?): Flow<Result<List<LocalTrackUi>>> = combine(imageRepository.getMusicListByMusicId(path), observeDownloadedDocument(path)) { musics, downloaded ->
        LocalTrackAssembler.assembleByAlbum(musics, downloaded)
    }
}
