/*
 * Fetches all MediaStore videos and always wraps them in Result.Success; exceptions propagate.
 */
package app.repository

import jp.zenraren.android.player.model.Result

class VideoAllMediaStoreVideos(private val repository: VideoRepositoryImpl) {
    suspend operator fun invoke() =
        Result.Success(repository.mediaStore.getAllMediaStoreVideos())
}
