/*
 * A suspending callable that returns the video count from the repository's media-store DAO.
 */
package app.repository

internal class OldVideoCountLambda(val videoRepository: VideoRepositoryImpl) {
    suspend operator fun invoke(): Int = videoRepository.mediaStoreDao.countVideos()
}
