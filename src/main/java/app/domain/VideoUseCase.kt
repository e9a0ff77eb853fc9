package app.domain

import app.repository.MusicQueries
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result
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
}
