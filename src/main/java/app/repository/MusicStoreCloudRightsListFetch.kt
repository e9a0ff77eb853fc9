package app.repository

import app.mapper.createMusicStoreRights
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.response.MusicStoreResponse
import jp.zenraren.android.player.model.Result

/**
 * Fetches one page of cloud rights and maps each entry with soundQuality. Any Result.Error from
 * the data source is passed through as is.
 */
internal class MusicStoreCloudRightsListFetch(
    private val repository: MusicStoreRepositoryImpl,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val soundQuality: SoundQuality
) {
    suspend operator fun invoke(): Result<List<MusicStoreRights>> {
        return when (val apiResponseResult = repository.remoteDataSource.getMusicStoreCloudRightsContentsList(pageNumber, pageSize)) {
            is Result.Error -> apiResponseResult
            is Result.Success -> {
                // Throws ClassCastException if the success value is not a
                // CloudRightsContentsListResponse. That failure does not arrive as Result.Error.
                val rightsList =
                    (apiResponseResult.value as MusicStoreResponse.CloudRightsContentsListResponse)
                        .rightsList.map { rights ->
                            // Convert API response to internal MusicStoreRights model
                            createMusicStoreRights(rights, soundQuality)
                        }
                Result.Success(rightsList)
            }
        }
    }
}
