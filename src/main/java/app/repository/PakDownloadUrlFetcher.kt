/*
 * Requests a Pak download URL for one track using the constructor's fixed values, and turns the
 * remote reply into a DownloadUrlInfo.Pak. fetch passes all eight fields in declaration order,
 * then maps success and error separately.
 */
package app.repository

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

/**
 * Fetches the Pak download URL.
 * Delegates to [PakDownloadRemoteDataSource.getPakDownloadUrl].
 */
class PakDownloadUrlFetcher(
    private val repository: PakDownloadRepositoryImpl,
    private val type: String,
    private val pakId: Long,
    private val manageType: Long,
    private val albumId: Long,
    private val trackId: Long,
    private val rightsNumber: String,
    private val bitrate: String,
    private val token: String
) {
    suspend fun fetch(): Result<DownloadUrlInfo.Pak> {
        val response = repository.remoteDataSource.getPakDownloadUrl(
            type,
            pakId,
            manageType,
            albumId,
            trackId,
            rightsNumber,
            bitrate,
            token
        )
        // A null contentUrl still yields Success, carrying an empty string, so an empty URL rather
        // than an Error marks a missing one.
        return when (response) {
            is Result.Success -> Result.Success(DownloadUrlInfo.Pak(response.value.contentUrl ?: ""))
            is Result.Error -> {
                (response.exception as? HttpResponseException)?.addMessage("Error getting Pak downloading")
                // Only an HttpResponseException gets the extra message; any other exception comes
                // back untouched.
                response
            }
        }
    }
}
