/*
 * Returns the forward-lock image count held by the repository's local data source.
 */
package app.repository

private class CountForwardLockImagesSuspend(
    private val repository: PakRightsRepositoryImpl
) {
    suspend operator fun invoke(): Int = repository.localDataSource.countForwardLockImages()
}
