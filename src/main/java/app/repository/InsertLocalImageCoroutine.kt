/*
 * Stores the captured list of local images through the image DAO when invoked; the function type
 * returns Unit, so nothing is reported back.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalImageEntity

class InsertLocalImageCoroutine(
    private val repository: ImageRepositoryImpl,
    private val localImages: List<LocalImageEntity>,
) : suspend () -> Unit {
    override suspend operator fun invoke() = repository.imageDao.insertLocalImage(localImages)
}
