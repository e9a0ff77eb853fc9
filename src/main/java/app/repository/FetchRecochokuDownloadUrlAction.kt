/*
 * Asks the owning repository's remote source for a Recochoku download URL and turns the response
 * into a DownloadUrlInfo.Recochoku. A remote Error is passed through as it is.
 */
package app.repository

import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

// RecochokuDownloadRepositoryImpl の fetchRecochokuDownloadUrl で実行される処理。
// ダウンロード URL が空の場合はエラーを返す。
internal class FetchRecochokuDownloadUrlAction(
    private val owner: RecochokuDownloadRepositoryImpl,
    private val trackId: Long,
    private val rightsNumber: String,
    private val trackType: String,
    private val rightsIdType: String,
    private val quality: String,
    private val albumId: Long,
) {
    suspend operator fun invoke(): Result<DownloadUrlInfo> {
        val result = owner.remoteDataSource.postRecochokuDownloadUrl(trackId, rightsNumber, trackType, rightsIdType, quality, albumId)
        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                val body = result.value
                val url = body.downloadUrl
                // A null URL and an empty one both become an Error. A missing status update URL
                // does not fail; it becomes an empty string, so only the download URL is required.
                if (url.isNullOrEmpty()) Result.Error(IllegalStateException("download url is empty"))
                else Result.Success(DownloadUrlInfo.Recochoku(url, body.statusUpdateUrl.orEmpty()))
            }
        }
    }
}
