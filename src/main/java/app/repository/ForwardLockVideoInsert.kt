package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity

internal class ForwardLockVideoInsert(
    private val repository: VideoRepositoryImpl,
    private val videoEntities: List<ForwardLockVideoEntity>,
) {
    suspend operator fun invoke() {
        // Goes through localVideoStore rather than a DAO directly.
        repository.localVideoStore.insertForwardLockVideos(videoEntities)
    }
}
