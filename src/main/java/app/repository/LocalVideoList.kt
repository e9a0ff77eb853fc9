/*
 * Reads the user's local videos from the video store and maps each through
 * RightsMapper.toLocalVideo, keeping their order.
 */
package app.repository

import app.mapper.RightsMapper

class LocalVideoList(
    private val repository: VideoRepositoryImpl,
    private val userId: String
) {
    suspend operator fun invoke(): List<LocalVideoEntity> {
        val videos = repository.localVideoStore.findLocalVideos(userId)
        return videos.map { RightsMapper.toLocalVideo(it) }
    }
}
