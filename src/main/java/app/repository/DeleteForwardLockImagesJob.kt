/*
 * Runs as a suspend function of a CoroutineScope. It refreshes the video PAK stored under
 * forwardLockId, with pakPath and pakType, through the image repository's videoDao.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class DeleteForwardLockImagesJob(
    private val imageRepository: ImageRepositoryImpl,
    private val pakPath: String,
    private val forwardLockId: Long,
    private val pakType: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        imageRepository.videoDao.refreshVideoPak(forwardLockId, pakPath, pakType)
    }
}
