/*
 * Fetches the download URL for a token from the remote data source and wraps it as
 * DownloadUrlInfo.Murket. Data-source errors pass through unchanged.
 */
package app.repository

import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

internal class MurketDownloadUrlFunction(
        private val repository: MurketDownloadRepositoryImpl,
        private val storeIdentifier: String,
        private val downloadToken: String
) {
    suspend operator fun invoke(): Result<DownloadUrlInfo.Murket> {
        return when (val result = repository.murketDownloadRemoteDataSource.getMurketDownloadUrl(storeIdentifier, downloadToken)) {
            is Result.Error -> result
            is Result.Success -> {
                // A null or empty url turns a successful call into a Result.Error. A Success from
                // this function therefore always carries a non-empty URL.
                if (result.data.url.isNullOrEmpty()) {
                    Result.Error(IllegalStateException("download url is empty"))
                } else {
                    val response = result.data
                    Result.Success(DownloadUrlInfo.Murket(downloadUrl = response.url ?: ""))
                }
            }
        }
    }
}
