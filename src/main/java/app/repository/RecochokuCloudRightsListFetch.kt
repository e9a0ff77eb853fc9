/*
 * Loads one page of cloud rights contents from the Recochoku remote source and maps each entry to
 * a Recochoku model at the given sound quality; an API error is returned unchanged.
 */
package app.repository

import app.mapper.RightsMapper
import jp.zenraren.android.player.model.Recochoku
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.response.RecochokuResponse
import jp.zenraren.android.player.model.Result

internal class RecochokuCloudRightsListFetch(
    private val repository: RecochokuRepositoryImpl,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val soundQuality: SoundQuality
) {
    suspend operator fun invoke(): Result<List<Recochoku>> {
        return when (val apiResponseResult = repository.remoteDataSource.getRecochokuCloudRightsContentsList(pageNumber, pageSize)) {
            is Result.Error -> apiResponseResult
            is Result.Success -> {
                // The result follows the response list one to one in order and count, so an empty
                // page gives a Success with an empty list.
                val rightsList =
                    apiResponseResult.value
                        .rightsList.map { rights ->
                            // Convert API response to internal RecochokuRights model
                            RightsMapper.createRecochokuRights(rights, soundQuality)
                        }
                Result.Success(rightsList)
            }
        }
    }
}
