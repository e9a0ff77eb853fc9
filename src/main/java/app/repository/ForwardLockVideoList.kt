package app.repository

import app.mapper.RightsMapper

class ForwardLockVideoList(
    private val repository: VideoRepositoryImpl,
    private val userId: String,
    private val sessionId: String
) {
    /**
     * Maps each of the user's forward-lock videos for this session; no stored videos gives an
     * empty list.
     */
    suspend operator fun invoke(): List<ForwardLockVideo> {
        val videos = repository.forwardLockVideoStore.findForwardLockVideos(userId, sessionId)
        return videos.map { RightsMapper.toLocalForwardLockVideo(it) }
    }
}
