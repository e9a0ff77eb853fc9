/*
 * Fetches version-check data through safeApiCall from AbstractFrontClient and returns the Result
 * as is, logging the data on success and adding a labelled message to an HttpResponseException on
 * failure.
 */
package jp.zenraren.android.player.data.api.client

import timber.log.Timber
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.response.VersionCheckResponse
import jp.zenraren.android.player.data.api.service.VersionCheckService
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher

class VersionCheckRemoteDataSource(
    private val service: VersionCheckService,
    dispatcher: CoroutineDispatcher,
) : AbstractFrontClient(dispatcher) {

    suspend fun getVersionCheck(): Result<VersionCheckResponse> {
        var result: Result<VersionCheckResponse> = safeApiCall {
            service.getVersionCheck()
        }

        when (result) {
            is Result.Success -> {
                Timber.d("Success to getVersionCheck data.%s", result.data)
            }

            is Result.Error -> {
                // Errors caused by any other exception type pass through with no extra message.
                if (result.exception is HttpResponseException) {
                    result.exception.addMessage("Error getting getVersionCheck data")
                }
            }
        }

        // The same result object is returned whether or not a message was added.
        return result
    }

}
