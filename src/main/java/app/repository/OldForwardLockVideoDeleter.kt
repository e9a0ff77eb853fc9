/*
 * Deletes the old forward-lock video entry matching the given path and name via the MediaStore
 * DAO.
 */
package app.repository

class MediaStorePathNameImpl(
    private val repository: app.repository.VideoRepositoryImpl,
    private val path: String,
    private val name: String
) {
    suspend operator fun invoke() {
        repository.mediaStoreDao.deleteOldForwardLockVideo(path, name)
    }
}
