/*
 * Inserts the given local video entities in one insertAll call through the video repository's
 * localVideoDao.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity

/**
 * MediaStore動画挿入ヘルパー
 */
internal class MediaStoreVideoInsert(
    private val repository: VideoRepositoryImpl,
    private val videoEntities: List<LocalVideoEntity>,
) {
    suspend operator fun invoke() {
        repository.localVideoDao.insertAll(videoEntities)
    }
}
