package app.domain

import app.repository.MusicQueries
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * The library's videos: those in the MediaStore, those of downloaded paks and the old app's.
 */
class VideoUseCase(private val videoRepository: MusicQueries) {
    /** Every video, again whenever one of them changes. */
    fun observeVideos(): Flow<Any?> = videoRepository.observeMusicStore()

    /** The videos of the artist [artistId], again whenever one of them changes. */
    fun observeVideo(artistId: String): Flow<Any?> = videoRepository.observeMusicById(artistId)

    /** Whether the bought video [trackId] with rights number [rightsNum] is stored on the device. */
    suspend fun isVideoDownloaded(trackId: String, rightsNum: String): Boolean =
        when (val result = videoRepository.findDownloadedVideos(trackId, rightsNum)) {
            is Result.Success -> result.value.isNotEmpty()
            is Result.Error -> false
        }
}
