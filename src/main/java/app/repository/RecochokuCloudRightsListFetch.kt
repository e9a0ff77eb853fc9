package app.repository

import app.mapper.createRecochokuRights
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.response.RecochokuResponse
import jp.zenraren.android.player.model.Result

/**
 * Fetches one page of cloud rights and maps every entry with the given sound quality. Errors from
 * the data source are returned unchanged.
 */
internal class RecochokuCloudRightsListFetch(
    private val repository: RecochokuRepositoryImpl,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val soundQuality: SoundQuality
) {
    suspend operator fun invoke(): Result<List<RecochokuRights>> {
        return when (val apiResponseResult = repository.remoteDataSource.getRecochokuCloudRightsContentsList(pageNumber, pageSize)) {
            is Result.Error -> apiResponseResult
            is Result.Success -> {
                // The cast expects a CloudRightsContentsListResponse. Any other success value
                // throws ClassCastException instead of becoming Result.Error.
                val rightsList =
                    (apiResponseResult.value as RecochokuResponse.CloudRightsContentsListResponse)
                        .rightsList.map { rights ->
                            // Convert API response to internal RecochokuRights model
                            createRecochokuRights(rights, soundQuality)
                        }
                Result.Success(rightsList)
            }
        }
    }
}
