/*
 * Writes the given path as the thumbnail of local video id through the repository's localVideoDao.
 */
package app.repository

/**
 * ローカル動画のサムネイルパス更新ヘルパー
 */
internal class VideoThumbnailPathUpdate(
    private val repository: ZenraRenDownloadRepositoryImpl,
    private val path: String,
    private val id: Long,
) {
    suspend operator fun invoke() {
        repository.localVideoDao.updateThumbnail(id, path)
    }
}
