/*
 * Returns the video PAK count from the repository's local data source.
 */
package app.repository

internal class CountForwardLockVideoSuspend(private val repository: PakRightsRepositoryImpl) {
    suspend operator fun invoke(): Int {
    return repository.localDataSource.countVideoPaks()
}}
