/*
 * Reads and stores images and downloaded documents by calling two repositories:
 * MediaLocalDataSource for images on the device and DownloadedDocumentRepository for downloads.
 * Lookups return Result and turn an empty mapped list into Result.Error, so a missing entry and a
 * failed query look the same to callers such as hasLocalDocument and hasDownloadableDocument. Each
 * save method derives readings and sort keys through JapaneseSortKeys and then writes a single
 * entity. The observe and combine methods return flows that put device images first and downloads
 * after them.
 */
package app.domain

import android.content.ContentUris
import android.net.Uri
import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import app.mapper.RightsMapper
import app.repository.MediaLocalDataSource
import app.repository.DownloadedDocumentRepository
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ImageUseCase internal constructor(
    private val imageRepository: MediaLocalDataSource,
    private val downloadedDocumentRepository: DownloadedDocumentRepository,
) {
    suspend fun loadLocalImage(trackId: Long, path: String?): Result<LocalImage> {
        // A null path is passed to fetchPaks as an empty string, and a repository error is
        // returned unchanged.
        return when (val result = downloadedDocumentRepository.fetchPaks(trackId, path.orEmpty())) {
            is Result.Success -> {
                // Only the first mapped entry is used, and an empty mapped list becomes
                // Result.Error rather than a success with no value.
                RightsMapper.toLocalForwardLockImageList(result.value).firstOrNull()?.let {
                    Result.Success(it)
                } ?: Result.Error(IllegalStateException("Downloaded document not found"))
            }

            is Result.Error -> result
        }
    }

    /**
     * Each list the repository emits is mapped again with RightsMapper, so the flow emits a fresh
     * list on every change the repository reports.
     */
    fun observeDownloadedDocuments() = downloadedDocumentRepository.observeDownloadedPaks().map(RightsMapper::toLocalForwardLockImageList)

    /** The downloaded documents of an artist; no artist gives every downloaded document. */
    fun observeDownloadedDocument(path: String?) =
        if (path == null) observeDownloadedDocuments()
        else downloadedDocumentRepository.observePaks(path).map(RightsMapper::toLocalForwardLockImageList)

    suspend fun downloadImage(path: String?, password: String?, isLegacy: Boolean): Result<LocalImage> {
        // With isLegacy the path gets the RMKT prefix before the lookup, e.g. path 123 becomes
        // RMKT123. This is the same form saveDownloadedImage writes as cloudTrackId for a
        // MurketRightsImageImpl. The password is passed through as given.
        return when (val result = imageRepository.findMusicIds(if (isLegacy) "RMKT$path" else path, password)) {
            is Result.Success -> {
                // As in loadLocalImage, only the first image counts and an empty list gives
                // Result.Error.
                RightsMapper.toLocalImageList(result.value).firstOrNull()?.let {
                    Result.Success(it)
                } ?: Result.Error(IllegalStateException("Downloaded image not found"))
            }

            is Result.Error -> result
        }
    }

    /** Stores a downloaded document under the path of its file. */
    suspend fun saveDocumentRights(rightsImage: RightsImage, downloadedFilePath: String) {
        val normalizedTitle = rightsImage.title
        // An empty reading falls back to the normalized title, so the sort key is built from a
        // reading even when none was supplied.
        val normalizedTitleReading = rightsImage.titleReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedTitle) }
        val titleSortKey = JapaneseSortKeys.titleSortKey(normalizedTitle, normalizedTitleReading)

        val normalizedArtistName = rightsImage.artistName
        val normalizedArtistReading = rightsImage.artistReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedArtistName) }
        // The artist sort key is built with titleSortKey as well, so artists and titles sort by
        // the same rule.
        val artistSortKey = JapaneseSortKeys.titleSortKey(normalizedArtistName, normalizedArtistReading)
        // A one-element list goes to replacePaks; updateDate here is in milliseconds, while
        // saveDownloadedImage stores seconds.
        downloadedDocumentRepository.replacePaks(
            listOf(
                DownloadedDocumentEntity(
                    id = 0L,
                    cloudTrackId = rightsImage.trackId,
                    updateDate = System.currentTimeMillis(),
                    cloudOrderNumber = rightsImage.orderNumber,
                    title = normalizedTitle,
                    titleReading = normalizedTitleReading,
                    artistId = rightsImage.artistId,
                    artistName = normalizedArtistName,
                    artistReading = normalizedArtistReading,
                    artistSortKey = artistSortKey,
                    rightsNumber = rightsImage.rightsNum,
                    sortKey = titleSortKey,
                    filePath = downloadedFilePath,
                ),
            ),
        )
    }

    /**
     * Stores the downloaded [rightsImage], exported to the MediaStore at [mediaUri] as [filePath],
     * among the device images under the cloud track id and order number downloadImage reads (a
     * Murket image: RMKT + track id).
     */
    suspend fun saveDownloadedImage(rightsImage: RightsImage, mediaUri: Uri, filePath: String) {
        // Unlike the other save methods, empty readings are kept as they are and are not filled
        // from normalizeText.
        val title = rightsImage.title
        val artistName = rightsImage.artistName
        // msMediaId is the numeric last segment of mediaUri, read by ContentUris.parseId, which
        // throws when that segment is not a number. The full URI is kept as imageContentUri.
        imageRepository.insertImages(
            listOf(
                LocalImageEntity(
                    id = 0L, msMediaId = ContentUris.parseId(mediaUri),
                    cloudTrackId = if (rightsImage is MurketRightsImageImpl) "RMKT${rightsImage.trackId}" else rightsImage.trackId.toString(),
                    cloudOrderNumber = rightsImage.orderNumber, title = title, titleReading = rightsImage.titleReading,
                    sortKey = JapaneseSortKeys.titleSortKey(title, rightsImage.titleReading), artistName = artistName,
                    artistReading = rightsImage.artistReading,
                    artistSortKey = JapaneseSortKeys.titleSortKey(artistName, rightsImage.artistReading),
                    imageContentUri = mediaUri.toString(), filePath = filePath, updateDate = System.currentTimeMillis() / 1000L,
                ),
            ),
        )
    }

    /** Stores a downloaded PAK image under the path of its file, with the album jacket cached for it. */
    suspend fun savePakRights(rightsImage: PakRightsImageImpl, downloadedFilePath: String, cachedAlbumJacketPath: String) {
        // This uses the same reading fallback as saveDocumentRights, applied here to the title,
        // the artist and the album.
        val normalizedTitle = rightsImage.title
        val normalizedTitleReading = rightsImage.titleReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedTitle) }
        val titleSortKey = JapaneseSortKeys.titleSortKey(normalizedTitle, normalizedTitleReading)

        val normalizedArtistName = rightsImage.artistName
        val normalizedArtistReading = rightsImage.artistReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedArtistName) }
        val artistSortKey = JapaneseSortKeys.titleSortKey(normalizedArtistName, normalizedArtistReading)

        val normalizedAlbumName = rightsImage.albumName
        val normalizedAlbumReading = rightsImage.albumReading.ifEmpty { JapaneseSortKeys.normalizeText(normalizedAlbumName) }
        val albumSortKey = JapaneseSortKeys.titleSortKey(normalizedAlbumName, normalizedAlbumReading)

        // artistId arrives as text; a value that does not parse as a Long, such as abc, is stored
        // as 0, while 42 becomes 42.
        val artistId = rightsImage.artistId.toLongOrNull() ?: 0L

        // The downloaded file path is stored as contentsImageUrl and the cached jacket path as
        // albumImageUrl. addedDate and updateDate each read the clock separately, so they can
        // differ slightly.
        imageRepository.saveMusic(
            jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity(
                cloudTrackId = rightsImage.trackId,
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
                albumImageUrl = cachedAlbumJacketPath,
                rightsNumber = rightsImage.rightsNum,
                sortKey = titleSortKey,
                contentsImageUrl = downloadedFilePath,
                isSavableToDevice = rightsImage.isSavableToDevice,
                addedDate = System.currentTimeMillis(),
                updateDate = System.currentTimeMillis(),
            ),
        )
    }

    /**
     * Any Result.Error from loadLocalImage, including a failed query, answers false.
     */
    suspend fun hasLocalDocument(trackId: Long, path: String?): Boolean = when (loadLocalImage(trackId, path)) {
        is Result.Success -> true
        is Result.Error -> false
    }

    /**
     * This runs the full downloadImage lookup and keeps only whether it succeeded.
     */
    suspend fun hasDownloadableDocument(path: String?, password: String?, isLegacy: Boolean): Boolean = when (downloadImage(path, password, isLegacy)) {
        is Result.Success -> true
        is Result.Error -> false
    }

    /**
     * combine emits only after both flows have emitted once, then again whenever either one emits,
     * pairing it with the latest value of the other.
     */
    fun combineAllDocuments(): Flow<Result<List<LocalImage>>> = combine(imageRepository.getMusicList(), observeDownloadedDocuments()) { musics, downloaded ->
        assemble(musics, downloaded)
    }

    /**
     * Both sources are read for the same artist, so the device images and the downloads belong
     * together.
     */
    fun combineDocument(path: String?): Flow<Result<List<LocalImage>>> = combine(imageRepository.getMusicListByMusicId(path), observeDownloadedDocument(path)) { musics, downloaded ->
        assemble(musics, downloaded)
    }

    /** The device images first, then the downloaded documents; a failed device query passes on. */
    private fun assemble(musics: Result<List<LocalImageEntity>>, downloaded: List<LocalImage>): Result<List<LocalImage>> =
        when (musics) {
            is Result.Success -> Result.Success(RightsMapper.toLocalImageList(musics.data) + downloaded)
            is Result.Error -> musics
        }
}
