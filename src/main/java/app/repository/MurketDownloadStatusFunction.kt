/*
 * Asks the remote data source for the status of an earlier download token and wraps the reply as a
 * DownloadTokenInfo.Murket. An error result is returned as is, without any change.
 */
package app.repository

import jp.zenraren.android.player.model.DownloadTokenInfo
import jp.zenraren.android.player.model.Result

internal class MurketDownloadStatusFunction(
        private val repository: MurketDownloadRepositoryImpl,
        private val storeIdentifier: String,
        private val downloadToken: String
) {
    suspend operator fun invoke(): Result<DownloadTokenInfo.Murket> {
        // Each invoke makes a new remote call with the same store identifier and token, so
        // repeated calls may return different statuses.
        return when (val result = repository.murketDownloadRemoteDataSource.getMurketDownloadStatus(storeIdentifier, downloadToken)) {
            is Result.Error -> result
            is Result.Success -> {
                val status = result.data
                // A null isDownloadable becomes false and a null token becomes
                // "".
                Result.Success(DownloadTokenInfo.Murket(downloadToken = status.downloadToken ?: "", isDownloadable = status.isDownloadable ?: false))
            }
        }
    }
}
