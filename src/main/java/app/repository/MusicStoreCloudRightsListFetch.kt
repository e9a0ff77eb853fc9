/*
 * Loads one page of cloud rights contents from the music store remote source and maps each entry
 * to a MusicStore model at the given sound quality; an API error is returned unchanged.
 */
package app.repository

import app.mapper.RightsMapper
import jp.zenraren.android.player.model.MusicStore
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.response.MusicStoreResponse
import jp.zenraren.android.player.model.Result

internal class MusicStoreCloudRightsListFetch(
    private val repository: MusicStoreRepositoryImpl,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val soundQuality: SoundQuality
) {
    suspend operator fun invoke(): Result<List<MusicStore>> {
        return when (val apiResponseResult = repository.remoteDataSource.getMusicStoreCloudRightsContentsList(pageNumber, pageSize)) {
            is Result.Error -> apiResponseResult
            is Result.Success -> {
                // The result follows the response list one to one in order and count, so an empty
                // page gives a Success with an empty list.
                val rightsList =
                    apiResponseResult.value
                        .rightsList.map { rights ->
                            // Convert API response to internal MusicStoreRights model
                            RightsMapper.createMusicStoreRights(rights, soundQuality)
                        }
                Result.Success(rightsList)
            }
        }
    }
}
