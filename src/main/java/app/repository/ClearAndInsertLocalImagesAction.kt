/*
 * Hands the given image list to the clearAndInsert call of the repository's imageDao when invoked;
 * creating the action alone does nothing.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalImageEntity

internal class ClearAndInsertLocalImagesAction(
    private val repository: ImageRepositoryImpl,
    private val images: List<LocalImageEntity>
) {
    suspend operator fun invoke() {
        repository.imageDao.clearAndInsert(images)
    }
}
