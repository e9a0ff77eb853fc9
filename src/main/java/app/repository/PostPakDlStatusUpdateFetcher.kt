/*
 * Reports whether a Pak download succeeded for one track, and returns the server's acknowledgement
 * as a Boolean. fetch forwards the eight constructor values, then maps the reply.
 */
package app.repository

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.model.Result

/**
 * Posts a Pak download status update.
 * Delegates to [PakDownloadRemoteDataSource.postPakDownloadStatusUpdate].
 */
class PostPakDlStatusUpdateFetcher(
    private val repository: PakDownloadRepositoryImpl,
    private val type: String,
    private val pakId: Long,
    private val manageType: Long,
    private val albumId: Long,
    private val trackId: Long,
    private val rightsNumber: String,
    private val bitrate: String,
    private val success: Boolean
) {
    suspend fun fetch(): Result<Boolean> {
        val response = repository.remoteDataSource.postPakDownloadStatusUpdate(
            type,
            pakId,
            manageType,
            albumId,
            trackId,
            rightsNumber,
            bitrate,
            success
        )
        // Success holds true only when the reply's success field is exactly true; null or false
        // both give false.
        return when (response) {
            is Result.Success -> Result.Success(response.value.success == true)
            is Result.Error -> {
                (response.exception as? HttpResponseException)?.addMessage("Error updating Pak downloading")
                // Non-HTTP exceptions come back without the added message.
                response
            }
        }
    }
}
