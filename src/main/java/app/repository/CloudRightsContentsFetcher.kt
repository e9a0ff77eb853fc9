/*
 * Fetches one page of cloud rights contents from the repository's remote data source, using the
 * offset and limit exactly as given. Each rights entry is mapped to an album-rights model.
 */
package app.repository

import app.mapper.RightsMapper
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.model.Result

internal class CloudRightsContentsFetcher(
    private val repository: ZenraRenRightsRepositoryImpl,
    private val offset: Int,
    private val limit: Int,
) {
    suspend fun fetch(): Result<List<ZenraRenRightsAlbumImpl>> {
        return when (
            val response = repository.remoteDataSource.getZenraRenCloudRightsContentsList(offset, limit)
        ) {
            is Result.Error -> response
            is Result.Success -> {
                // Error results pass through unchanged, and an empty rights list gives an empty
                // Success.
                val rightsList = response.data.rightsList
                Result.Success(rightsList.map { RightsMapper.createZenraRenAlbumRights(it) })
            }
        }
    }
}
