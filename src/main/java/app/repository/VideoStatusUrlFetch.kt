/*
 * Calls the status-update URL through the remote data source. A success is reduced to
 * Result.Success(Unit) and its value is dropped, while an error passes through unchanged.
 */
package app.repository

import jp.zenraren.android.player.model.Result

/**
 * ストリーミング向け動画ステータス更新URLの呼び出しヘルパー
 */
internal class VideoStatusUrlFetch(
    private val repository: ZenraRenDownloadRepositoryImpl,
    private val url: String,
) {
    suspend operator fun invoke(): Result<Unit> {
        val result = repository.remoteDataSource.getStatusUpdateUrl(url)
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> result
        }
    }
}
