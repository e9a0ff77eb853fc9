package app.domain

import android.content.ContentUris
import android.net.Uri
import app.repository.MusicQueries
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MusicStoreRightsVideoImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.flow.Flow

/**
 * The library's videos: those in the MediaStore, those of downloaded paks and the old app's.
 */
class VideoUseCase(private val videoRepository: MusicQueries) {
    /** Every video, again whenever one of them changes. */
    fun observeVideos(): Flow<Result<List<LocalVideo>>> = videoRepository.observeMusicStore().asLocalVideos()

    /** The videos of the artist [artistId], again whenever one of them changes. */
    fun observeVideo(artistId: String): Flow<Result<List<LocalVideo>>> = videoRepository.observeMusicById(artistId).asLocalVideos()

    /**
     * The downloaded video of a bought track: the first stored under its cloud track id and
     * rights number. None stored is an Error.
     */
    suspend fun fetchLocalVideo(trackId: String, rightsNum: String?): Result<Video> =
        when (val result = videoRepository.findDownloadedVideos(trackId, rightsNum)) {
            is Result.Success -> result.data.firstOrNull()?.let { Result.Success(localVideoOf(it)) }
                ?: Result.Error(IllegalStateException("Downloaded video not found"))
            is Result.Error -> result
        }

    /**
     * Stores the downloaded [rightsVideo], kept in app storage at [downloadedContentPath], among the
     * forward-lock videos under its cloud track id and rights number (a PAK's video is joined to
     * its PAK by the PAK's rights record).
     */
    suspend fun saveRightsVideo(rightsVideo: RightsVideo, downloadedContentPath: String) {
        // The same source ids as the forward-lock music: Recochoku 1, Music Store 2, PAK 3, any other -1.
        val serviceId = when (rightsVideo) {
            is RecochokuRightsVideoImpl -> 1L
            is MusicStoreRightsVideoImpl -> 2L
            is PakRightsVideoImpl -> 3L
            else -> -1L
        }
        val v = rightsVideo
        videoRepository.insertAlbums(
            listOf(
                ForwardLockVideoEntity(
                    id = 0, cloudTrackId = v.trackId, rightsNumber = v.rightsNum, title = v.title, titleReading = v.titleReading,
                    sortKey = JapaneseSortKeys.titleSortKey(v.title, v.titleReading), artistId = v.artistId, artistName = v.artistName,
                    artistReading = v.artistReading, artistSortKey = JapaneseSortKeys.titleSortKey(v.artistName, v.artistReading),
                    albumId = v.albumId, albumName = v.albumTitle, albumArtistName = v.albumArtist, albumReading = v.albumReading,
                    albumSortKey = JapaneseSortKeys.titleSortKey(v.albumTitle, v.albumReading), duration = v.durationMs,
                    videoContentUri = downloadedContentPath, thumbnailUrl = v.thumbnail, fileSize = v.fileSize,
                    trackNumber = v.trackNo, discNumber = v.discNo, serviceId = serviceId, updateDate = System.currentTimeMillis() / 1000L,
                )
            )
        )
    }

    /**
     * Stores the downloaded [rightsVideo], exported to the MediaStore at [mediaUri], among the local
     * videos under its cloud track id, as fetchLocalVideo reads them.
     */
    suspend fun saveDownloadedVideo(rightsVideo: RightsVideo, mediaUri: Uri) {
        val v = rightsVideo
        videoRepository.insertVideos(
            listOf(
                LocalVideoEntity(
                    id = 0, msMediaId = ContentUris.parseId(mediaUri), cloudTrackId = v.trackId.toString(), cloudOrderNumber = "",
                    title = v.title, titleReading = v.titleReading, sortKey = JapaneseSortKeys.titleSortKey(v.title, v.titleReading),
                    artistName = v.artistName, artistReading = v.artistReading,
                    artistSortKey = JapaneseSortKeys.titleSortKey(v.artistName, v.artistReading), albumName = v.albumTitle,
                    albumArtistName = v.albumArtist, albumReading = v.albumReading,
                    albumSortKey = JapaneseSortKeys.titleSortKey(v.albumTitle, v.albumReading), duration = v.durationMs,
                    videoContentUri = mediaUri.toString(), thumbnailUrl = v.thumbnail, fileSize = v.fileSize,
                    trackNumber = v.trackNo, discNumber = v.discNo, updateDate = System.currentTimeMillis() / 1000L,
                )
            )
        )
    }
}
