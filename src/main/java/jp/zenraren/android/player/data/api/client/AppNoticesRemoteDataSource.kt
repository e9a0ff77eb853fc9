/*
 * Loads the list of app notices through AppNoticeService under safeApiCall. On success it logs the
 * data. On an HttpResponseException it adds a context message, then returns the same Result either
 * way.
 */
package jp.zenraren.android.player.data.api.client

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.response.AppNoticeResponse
import jp.zenraren.android.player.data.api.service.AppNoticeService
import jp.zenraren.android.player.model.Result
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher

class AppNoticesRemoteDataSource(
    private val service: AppNoticeService,
    dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    suspend fun getAppNotices() : Result<List<AppNoticeResponse>> {
        val result = safeApiCall {
            service.getAppNotices()
        }
        if (result is Result.Success) {
            // The whole notice list is formatted into a single debug line, so long lists make long
            // log output.
            Timber.d("Success to getAppNotices data.%s", result.data)
        } else if (result is Result.Error) {
            (result.exception as? HttpResponseException)?.let {
                it.addMessage("Error getting getAppNotices data")
            }
        }
        return result
    }
}
