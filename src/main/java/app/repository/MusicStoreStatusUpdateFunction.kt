/*
 * Calls the given status update URL through the remote data source and reduces the outcome to
 * plain success or failure.
 */
package app.repository

import jp.zenraren.android.player.model.Result

class MusicStoreStatusUpdateFunction(
        private val repository: MusicStoreDownloadRepositoryImpl,
        private val statusUrl: String
) {
    suspend operator fun invoke(): Result<Unit> {
        return when (val result = repository.musicStoreDownloadRemoteDataSource.getStatusUpdateUrl(statusUrl)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(Unit)
        }
    }
}
