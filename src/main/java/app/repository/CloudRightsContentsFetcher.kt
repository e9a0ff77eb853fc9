package app.repository

import app.mapper.createZenraRenAlbumRights
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.model.Result

internal class CloudRightsContentsFetcher(
    private val repository: ZenraRenRepositoryImpl,
    private val offset: Int,
    private val limit: Int,
) {
    /**
     * offset and limit are passed to the data source unchanged. An error result is returned as is.
     */
    suspend fun fetch(): Result<*> {
        return when (
            val response = repository.remoteDataSource.getZenraRenCloudRightsContentsList(offset, limit)
        ) {
            is Result.Error -> response
            is Result.Success -> {
                // This cast throws ClassCastException if the success data is a different response
                // type.
                val rightsList = (response.data as ZenraRenResponse.CloudRightsContentsListResponse).rightsList
                Result.Success(rightsList.map { it.createZenraRenAlbumRights() })
            }
        }
    }
}
