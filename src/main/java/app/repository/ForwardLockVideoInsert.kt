package app.repository

import app.telravik.ForwardLockVideoEntity

internal class ForwardLockVideoInsert(
    private val repository: VideoRepositoryImpl,
    private val videoEntities: List<ForwardLockVideoEntity>,
) {
    suspend operator fun invoke() {
        // Goes through localVideoStore rather than a DAO directly.
        repository.localVideoStore.insertForwardLockVideos(videoEntities)
    }
}
