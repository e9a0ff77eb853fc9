/*
 * Deletes one MediaStore video by media id through the repository's local data source.
 */
package app.repository

/**
 * MediaStore の動画を削除する suspend 関数
 */
class MediaStoreVideoDeleter(
    private val repository: VideoRepositoryImpl,
    private val mediaId: Long
) {
    suspend operator fun invoke() {
        repository.localDataSource.deleteMediaStoreVideo(mediaId)
    }
}
