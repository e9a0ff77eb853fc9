/*
 * Returns the music PAK count from the repository's local data source.
 */
package app.repository

internal class CountForwardLockMusicSuspend(private val repository: PakRightsRepositoryImpl) {
    suspend operator fun invoke(): Int {
    return repository.localDataSource.countMusicPaks()
}}
