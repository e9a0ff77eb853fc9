package app.repository

import app.mapper.RightsMapper

class OldZenraRenVideoList(
    private val repository: VideoRepositoryImpl,
    private val userId: String,
    private val sessionId: String
) {
    /**
     * Like ForwardLockVideoList, but reads the old ZenraRen store and maps to its type.
     */
    suspend operator fun invoke(): List<OldZenraRenForwardLockVideo> {
        val videos = repository.oldZenraRenVideoStore.findOldZenraRenVideos(userId, sessionId)
        return videos.map { RightsMapper.toOldZenraRenForwardLockVideo(it) }
    }
}
