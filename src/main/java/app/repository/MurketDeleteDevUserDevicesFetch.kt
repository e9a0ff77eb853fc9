/*
 * Asks the remote source to delete the user's devices for one store and returns the response
 * message, passing an API error through unchanged.
 */
package app.repository

import jp.zenraren.android.player.data.api.response.MurketResponse
import jp.zenraren.android.player.model.Result

internal class MurketDeleteDevUserDevicesFetch(
    private val murketStoreRepositoryImpl: MurketStoreRepositoryImpl,
    private val storeId: Int
) {
    suspend operator fun invoke() : Result<String> =
        when (val apiResponseResult = murketStoreRepositoryImpl.remoteDataSource.deleteDevUserDevices(storeId)) {
            is Result.Error -> apiResponseResult
            is Result.Success -> {
                // A null message becomes an empty string, so a Success always carries a non-null
                // string.
                val response = apiResponseResult.value.message ?: ""
                Result.Success(response)
            }
        }
}
