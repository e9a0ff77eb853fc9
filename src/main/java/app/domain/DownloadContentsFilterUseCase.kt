/*
 * Decides which store items and albums are already stored on this device, and removes them from
 * store lists when asked. isStoreItemAvailable picks a lookup by item kind, and each fetch method
 * queries one repository, returning Success for the first stored row it finds and Error for a
 * failed query or no rows. The is...Available wrappers reduce that result to a Boolean. Albums
 * count as complete when the distinct stored tracks, counted from sources chosen by album kind,
 * reach trackCount. merge, filter and applyFilter build on these checks and keep no state of their
 * own between calls.
 */
package app.domain

import app.mapper.RightsMapper
import app.repository.DownloadContentsFilterRepository
import app.repository.LibraryRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.DownloadedDocumentRepository
import jp.zenraren.android.player.model.CloudService
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The repositories are used by what the code calls on them, not by their names: albumRepository
 * serves music lookups, trackRepository videos, videoRepository rights images and imageRepository
 * documents.
 */
class DownloadContentsFilterUseCase internal constructor(
    private val dispatcher: CoroutineDispatcher,
    val localStore: DownloadContentsFilterRepository,
    private val albumRepository: LibraryRepository,
    private val trackRepository: MusicQueries,
    private val videoRepository: MediaLocalDataSource,
    private val imageRepository: DownloadedDocumentRepository,
) {
    suspend fun merge(
        rightsList: List<CloudService>,
        storeList: List<CloudService>,
    ): List<CloudService> {
        // With nothing to add, rightsList is returned as is and the dispatcher is not entered.
        if (storeList.isEmpty()) return rightsList
        return withContext(dispatcher) {
            // Only the store side is filtered, and it is appended after the rights entries. For
            // example, rights [A] with store [B, C], where C is stored, gives [A, B].
            rightsList + filterAvailable(storeList)
        }
    }

    /**
     * Keeps only the items that are not yet available locally.
     */
    suspend fun filterAvailable(list: List<CloudService>): List<CloudService> =
        list.filter { item -> !isStoreItemAvailable(item) }

    /**
     * The first matching branch wins. Only MurketRightsMusicImpl passes an orderNumber and the
     * "RMKT" prefix flag; other music passes a null order number.
     */
    suspend fun isStoreItemAvailable(item: CloudService): Boolean =
        when (item) {
            is RightsMusic -> isMusicAvailable(
                trackId = item.trackId.toString(),
                productNos = item.rightsNum,
                orderNumber = (item as? MurketRightsMusicImpl)?.orderNumber,
                isDigital = item is MurketRightsMusicImpl,
            )

            is RightsVideo -> isVideoAvailable(item.trackId.toString(), item.rightsNum)

            is RightsImage -> if (item.isPdf) {
                // PDF images are treated as documents and looked up by their numeric id.
                isImageAvailable(
                    imageId = item.trackId,
                    rightsNumber = item.orderNumber,
                )
            } else {
                // Non-PDF images go through the image lookup with a string id, prefixed for Murket
                // images.
                isRightsImageAvailable(
                    trackId = item.trackId.toString(),
                    rightsNumber = item.orderNumber,
                    isDigital = item is MurketRightsImageImpl,
                )
            }

            is RightsAlbum -> isAlbumComplete(item)
            // Services and other items are never stored locally.
            else -> false
        }

    /**
     * An album of any other RightsAlbum type throws, and the exception reaches the callers filter
     * and applyFilter.
     */
    suspend fun isAlbumComplete(album: RightsAlbum): Boolean {
        val available = when (album) {
            is MurketRightsAlbumImpl -> countMurketAlbumTracks(album)
            is RecochokuRightsAlbumImpl -> countRecochokuAlbumTracks(album)
            is MusicStoreRightsAlbumImpl -> countMusicStoreAlbumTracks(album)
            is ZenraRenRightsAlbumImpl -> countZenraRenAlbumTracks(album)
            else -> throw IllegalArgumentException("Unknown")
        }
        // The check uses >=, so extra stored rows still mean complete. For example, 12 distinct
        // rows against a trackCount of 10 gives true, and a trackCount of 0 is always complete.
        return available >= album.trackCount
    }

    suspend fun isVideoAvailable(trackId: String, productNos: String?): Boolean =
        when (fetchVideo(trackId, productNos)) {
            is Result.Success -> true
            is Result.Error -> false
        }

    /**
     * An empty Success is turned into an Error, so a query that found nothing and a query that
     * failed both read as not available.
     */
    suspend fun fetchVideo(trackId: String, productNos: String?): Result<*> =
        when (val result = trackRepository.findDownloadedVideos(trackId, productNos)) {
            is Result.Success -> {
                result.value.firstOrNull()?.let {
                    Result.Success(it)
                } ?: Result.Error(
                    IllegalStateException("Downloaded video not found"),
                )
            }

            is Result.Error -> result
        }

    suspend fun isRightsImageAvailable(
        trackId: String,
        rightsNumber: String?,
        isDigital: Boolean,
    ): Boolean = when (fetchRightsImage(trackId, rightsNumber, isDigital)) {
        is Result.Success -> true
        is Result.Error -> false
    }

    suspend fun fetchRightsImage(
        trackId: String,
        rightsNumber: String?,
        isDigital: Boolean,
    ): Result<*> {
        // Murket content is looked up with the "RMKT" prefix
        val id = if (isDigital) "RMKT" + trackId else trackId
        // The id passed here is the possibly prefixed one. The rights number may be null.
        return when (val result = videoRepository.findMusicIds(id, rightsNumber)) {
            is Result.Success -> {
                // Only rows that the mapper keeps count, and just the first mapped image is
                // returned.
                RightsMapper.toLocalImageList(result.value).firstOrNull()?.let {
                    Result.Success(it)
                } ?: Result.Error(
                    IllegalStateException("Downloaded image not found"),
                )
            }

            is Result.Error -> result
        }
    }

    suspend fun isImageAvailable(imageId: Long, rightsNumber: String?): Boolean =
        when (fetchImage(imageId, rightsNumber)) {
            is Result.Success -> true
            is Result.Error -> false
        }

    /**
     * A null rights number is sent as an empty string, because this lookup takes a non-null value.
     */
    suspend fun fetchImage(imageId: Long, rightsNumber: String?): Result<*> =
        when (val result = imageRepository.fetchPaks(imageId, rightsNumber.orEmpty())) {
            is Result.Success -> {
                RightsMapper.toLocalForwardLockImageList(result.value).firstOrNull()?.let {
                    Result.Success(it)
                } ?: Result.Error(
                    IllegalStateException("Downloaded document not found"),
                )
            }

            is Result.Error -> result
        }

    suspend fun isMusicAvailable(
        trackId: String,
        productNos: String?,
        orderNumber: String?,
        isDigital: Boolean,
    ): Boolean = when (fetchMusic(trackId, productNos, orderNumber, isDigital)) {
        is Result.Success -> true
        is Result.Error -> false
    }

    suspend fun fetchMusic(
        trackId: String,
        productNos: String?,
        orderNumber: String?,
        isDigital: Boolean,
    ): Result<*> {
        // Murket content is looked up with the "RMKT" prefix
        val id = if (isDigital) "RMKT" + trackId else trackId
        // For music that is not from Murket, orderNumber is null here.
        return when (val result = albumRepository.findDownloadedMusics(id, productNos, orderNumber)) {
            is Result.Success -> result.value.firstOrNull()?.let {
                Result.Success(it)
            } ?: Result.Error(
                IllegalStateException("Downloaded music not found"),
            )

            is Result.Error -> result
        }
    }

    suspend fun fetchDistinctItems(
        albumTitle: String,
        artistName: String,
    ): List<Any> {
        // Rows that share a cloudTrackId collapse to the first one, so the size is the number of
        // distinct cloud tracks.
        val result = albumRepository.findLocalMusicsByAlbum(albumTitle, artistName)
        // Music sharing a cloud track id counts once, and the first occurrence is kept.
        return result.distinctBy { it.cloudTrackId }
    }

    /**
     * Returns the larger of the locally found tracks and the album's playlist data.
     */
    suspend fun fetchAlbumItems(album: RightsAlbum): List<*> {
        val distinctTracks = fetchDistinctItems(album.albumTitle, album.artistName)
        val albumData = fetchAlbumData(album.albumId.toString())

        // A tie goes to the cached album data. For example, 5 distinct local tracks against 5
        // cached rows returns the cached list.
        return if (distinctTracks.size <= albumData.size) {
            albumData
        } else {
            distinctTracks
        }
    }

    suspend fun fetchAlbumData(albumId: String): List<*> =
        albumRepository.findLocalMusicsOfCachedAlbum(albumId)

    /**
     * Counts the distinct music, videos, images and documents stored for the album.
     */
    suspend fun countMurketAlbumTracks(album: MurketRightsAlbumImpl): Int {
        // Despite its name this is a list, so duplicates are removed only within each source,
        // never across the four sources.
        val set = mutableListOf<Any>()
        val myAlbum = albumRepository.findForwardLockMusicsByAlbum(album.albumTitle, album.artistName)
        // Forward-lock music is deduplicated by albumReading, while the other sources use
        // cloudTrackId.
        val distinctTracks = myAlbum.distinctBy { it.albumReading }
        set.addAll(distinctTracks)

        val downloadedVideoTracks = trackRepository.findForwardLockVideosOfAlbum(album.albumId)
        val distinctDownloadedVideos = downloadedVideoTracks.distinctBy { it.cloudTrackId }
        set.addAll(distinctDownloadedVideos)

        // Images and documents are those bought under the album's order number. They are removed
        // as duplicates by cloudTrackId before mapping. Rows the mapper drops are not counted.
        val downloadedImages = videoRepository.findImagesByOrderNumber(album.orderNumber)
            .distinctBy { it.cloudTrackId }
            .let {
                RightsMapper.toLocalImageList(it)
            }
        set.addAll(downloadedImages)

        val downloadedDads = imageRepository.findDocumentsByOrderNumber(album.orderNumber)
            .distinctBy { it.cloudTrackId }
            .let {
                RightsMapper.toLocalForwardLockImageList(it)
            }
        set.addAll(downloadedDads)
        // The result is the sum over the sources. For example, 3 music, 1 video, 2 images and 0
        // documents give 6.
        return set.size
    }

    suspend fun countRecochokuAlbumTracks(album: RecochokuRightsAlbumImpl): Int {
        // A forward-locked album merges the forward-lock and the local music before duplicates
        // are removed, so a reading found in both counts once.
        val set = if (album.isForwardLocked) {
            mutableListOf<LocalMusic>()
                .apply {
                    addAll(albumRepository.findForwardLockMusicsByAlbum(album.albumTitle, album.artistName))
                    addAll(albumRepository.findLocalMusicsByAlbum(album.albumTitle, album.artistName))
                }
                .distinctBy { it.albumReading }
        } else {
            // Otherwise the larger of the distinct lookup and the playlist data is
            // counted.
            fetchAlbumItems(album)
        }
        // count() equals the size of either list built above.
        return set.count()
    }

    suspend fun countZenraRenAlbumTracks(album: ZenraRenRightsAlbumImpl): Int {
        val set = if (album.isForwardLocked) {
            // Forward-locked albums of this kind are counted only from their forward-lock videos,
            // one per cloudTrackId.
            trackRepository.findForwardLockVideosOfAlbum(album.albumId)
                .distinctBy { it.cloudTrackId }
        } else {
            fetchAlbumItems(album)
        }
        return set.count()
    }

    suspend fun countMusicStoreAlbumTracks(album: MusicStoreRightsAlbumImpl): Int {
        val set = if (album.isForwardLocked) {
            // Only the forward-lock source is used here, with one track per albumReading.
            mutableListOf<LocalMusic>()
                .apply {
                    addAll(
                        albumRepository.findForwardLockMusicsByAlbum(
                            album.albumTitle,
                            album.artistName,
                        )
                    )
                }
                .distinctBy { it.albumReading }
        } else {
            // Albums that are not forward-locked use the same fallback as the other kinds.
            fetchAlbumItems(album)
        }
        return set.count()
    }

    /**
     * The albums a store list shows under [filters], in their order: with MUSIC_ALBUM or
     * VIDEO_ALBUM chosen only albums of a chosen kind (neither chosen: every album), and with
     * NOT_DOWNLOADED only the albums not yet complete on this device.
     */
    suspend fun <T : RightsAlbum> filter(albums: List<T>, filters: List<ContentsFilter>): List<T> {
        val music = filters.contains(ContentsFilter.MUSIC_ALBUM)
        val video = filters.contains(ContentsFilter.VIDEO_ALBUM)
        val byKind = if (music || video) {
            // Only a ZenraRen album with isVideoAlbum set counts as a video album, and every other
            // album counts as music. For example, with [VIDEO_ALBUM] chosen only those ZenraRen
            // video albums remain.
            albums.filter { if ((it as? ZenraRenRightsAlbumImpl)?.isVideoAlbum == true) video else music }
        } else {
            albums
        }
        return if (filters.contains(ContentsFilter.NOT_DOWNLOADED)) {
            // Each album here runs repository queries, and an unsupported album type throws.
            byKind.filterNot { isAlbumComplete(it) }
        } else {
            byKind
        }
    }
    /**
     * The mixed store list under the five header chips: with MUSIC, RINGTONE, VIDEO, IMAGE or
     * ALBUM chosen only items of a chosen kind (none chosen: every item), and with NOT_DOWNLOADED
     * only the items not yet on this device.
     */
    suspend fun <T : CloudService> applyFilter(list: List<T>, filters: List<ContentsFilter>): List<T> {
        val music = filters.contains(ContentsFilter.MUSIC)
        val ringtone = filters.contains(ContentsFilter.RINGTONE)
        val video = filters.contains(ContentsFilter.VIDEO)
        val image = filters.contains(ContentsFilter.IMAGE)
        val album = filters.contains(ContentsFilter.ALBUM)
        // When no kind chip is chosen, the kind step keeps every item, including kinds that none
        // of the chips cover.
        val byKind = if (music || ringtone || video || image || album) {
            list.filter {
                when (it) {
                    is RightsAlbum -> album
                    is RightsMusic -> if (it.isRingtone) ringtone else music
                    is RightsVideo -> video
                    is RightsImage -> image
                    else -> false
                }
            }
        } else {
            list
        }
        return if (filters.contains(ContentsFilter.NOT_DOWNLOADED)) {
            // Items that isStoreItemAvailable does not handle return false, so they survive
            // NOT_DOWNLOADED.
            byKind.filterNot { isStoreItemAvailable(it) }
        } else {
            byKind
        }
    }
}
