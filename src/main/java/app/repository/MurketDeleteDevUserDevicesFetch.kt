package app.repository

import jp.zenraren.android.player.data.api.response.MurketResponse
import jp.zenraren.android.player.model.Result

class MurketDeleteDevUserDevicesFetch(
    private val murketStoreRepositoryImpl: MurketStoreRepositoryImpl,
    private val userId: Int
) {
    suspend operator fun invoke() : Result<String> =
        when (val apiResponseResult = murketStoreRepositoryImpl.remoteDataSource.deleteDevUserDevices(userId)) {
            is Result.Error -> apiResponseResult
            is Result.Success -> {
                // A null message becomes an empty string, so Success never carries null.
                val response = (apiResponseResult.value as MurketResponse.DeleteUserDevicesResponse).message ?: ""
                Result.Success(response)
            }
        }
}
