package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity

class InsertForwardLockImageCoroutine(
    private val repository: ImageRepositoryImpl,
    private val forwardLockImage: ForwardLockImageEntity,
) : suspend () -> Unit {
    /**
     * Deferred insert of a single entity through musicDao. Nothing is written until invoked.
     */
    override suspend operator fun invoke() = repository.musicDao.insertForwardLockImage(forwardLockImage)
}
