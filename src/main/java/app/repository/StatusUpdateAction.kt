/*
 * Calls the owner's remote source with a status update URL and reduces the outcome to
 * Result<Unit>. Errors pass through, and any success body is discarded.
 */
package app.repository

import jp.zenraren.android.player.model.Result

// RecochokuDownloadRepositoryImpl の statusUpdate で実行される処理。
internal class StatusUpdateAction(
    private val owner: RecochokuDownloadRepositoryImpl,
    private val statusUrl: String,
) {
    suspend operator fun invoke(): Result<Unit> {
        val result = owner.remoteDataSource.getStatusUpdateUrl(statusUrl)
        return when (result) {
            is Result.Error -> result
            is Result.Success -> Result.Success(Unit)
        }
    }
}
