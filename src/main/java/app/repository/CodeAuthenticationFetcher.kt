package app.repository

import jp.zenraren.android.player.data.api.response.ZenraRenResponse

import jp.zenraren.android.player.model.Result

/**
 * Posts the code to the remote data source; an error is passed on as it is,
 * a success is wrapped again around the same data.
 */
internal class CodeAuthenticationFetcher(
    private val repository: ZenraRenRightsRepositoryImpl,
    private val code: String,
) {
    suspend fun fetch(): Result<ZenraRenResponse.CloudCodeAuthenticationResponse> {
        // The when has only two branches, so any new Result subtype must be handled here.
        return when (val response = repository.remoteDataSource.postZenraRenCloudCodeAuthentication(code)) {
            is Result.Error -> response
            is Result.Success -> Result.Success(response.data)
        }
    }
}
