/*
 * Writes the given path as the album image of entry id through the repository's oldVideoDao.
 */
package app.repository

/**
 * 旧ローカル動画のサムネイルパス更新ヘルパー
 */
internal class OldThumbnailPathUpdate(
    private val repository: ZenraRenDownloadRepositoryImpl,
    private val path: String,
    private val id: Long,
) {
    suspend operator fun invoke() {
        repository.oldVideoDao.updateAlbumImage(id, path)
    }
}
