/*
 * Deletes the music-store data source's rows with service id 4L.
 */
package app.repository

class DeleteSessionKey(private val repository: LoginSessionRepositoryImpl) {
    suspend operator fun invoke(): Unit {
        repository.musicStoreDataSource.deleteByServiceId(4L)
    }
}
