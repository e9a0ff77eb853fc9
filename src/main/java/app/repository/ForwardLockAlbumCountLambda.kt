/*
 * Adds two counts for one album id and title: the local video DAO's count and the MediaStore DAO's
 * forward-lock count.
 */
package app.repository

internal class ForwardLockAlbumCountLambda(val repository: VideoRepositoryImpl, val albumId: String, val albumTitle: String) {
    suspend operator fun invoke(): Int = repository.localVideoDao.countByAlbumNameAndArtist(albumId, albumTitle) + repository.mediaStoreDao.countForwardLockByAlbum(albumId, albumTitle)
}
