package app.repository

import app.telravik.ForwardLockImageEntity

class InsertForwardLockImageCoroutine(
    private val repository: ImageRepositoryImpl,
    private val forwardLockImage: ForwardLockImageEntity,
) : suspend () -> Unit {
    /**
     * Deferred insert of a single entity through musicDao. Nothing is written until invoked.
     */
    override suspend operator fun invoke() = repository.musicDao.insertForwardLockImage(forwardLockImage)
}
