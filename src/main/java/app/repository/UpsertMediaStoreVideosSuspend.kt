/*
 * Hands the whole list of LocalVideoEntity rows to the repository's videoDao.upsert in a single
 * call.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity

private class UpsertMediaStoreVideosSuspend(
    private val repository: VideoRepositoryImpl,
    private val items: List<LocalVideoEntity>
) {
    suspend operator fun invoke() {
        repository.videoDao.upsert(items)
    }
}
