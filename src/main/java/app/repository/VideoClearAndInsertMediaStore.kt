/*
 * Replaces the stored videos with the list given at construction, through the media store's
 * clear-and-insert call.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity

class VideoClearAndInsertMediaStore(
    private val repository: VideoRepositoryImpl,
    private val videos: List<LocalVideoEntity>
) {
    suspend operator fun invoke() {
        repository.mediaStore.clearAndInsertVideos(videos)
    }
}
