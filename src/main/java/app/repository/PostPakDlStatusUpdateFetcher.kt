package app.repository

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.model.Result

/**
 * Posts a Pak download status update.
 * Delegates to [PakDownloadRemoteDataSource.postPakDownloadStatusUpdate].
 */
class PostPakDlStatusUpdateFetcher(
    private val repository: PakDownloadRepositoryImpl,
    private val pakId: String,
    private val serviceId: Long,
    private val contentId: Long,
    private val userId: Long,
    private val timestamp: Long,
    private val type: String,
    private val token: String,
    private val complete: Boolean
) {
    suspend fun fetch(): Result<Boolean> {
        val response = repository.remoteDataSource.postPakDownloadStatusUpdate(
            pakId,
            serviceId,
            contentId,
            userId,
            timestamp,
            type,
            token,
            complete
        )
        // The result is true only when the response flag is exactly true, and a null flag reads as
        // false. Success(false) still means the request itself succeeded.
        return when (response) {
            is Result.Success -> Result.Success(response.value.success == true)
            is Result.Error -> {
                (response.exception as? HttpResponseException)?.addMessage("Error updating Pak downloading")
                response
            }
        }
    }
}
