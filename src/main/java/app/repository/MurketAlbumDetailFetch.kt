/*
 * Fetches one album's detail from the remote source and turns it into a MurketAlbumDetail, passing
 * an API error through unchanged. On success, the album header comes from the first rights entry,
 * and every entry is mapped at the chosen sound quality and grouped by rights id. Groups come back
 * as key and list pairs in sorted key order.
 */
package app.repository

import app.mapper.RightsMapper
import app.mapper.groupContentsByRightsId
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.response.MurketResponse
import jp.zenraren.android.player.model.MurketAlbumDetail
import jp.zenraren.android.player.model.MurketAlbumDetailImpl
import jp.zenraren.android.player.model.Result

internal class MurketAlbumDetailFetch(
    private val repository: MurketStoreRepositoryImpl,
    private val releaseId: String,
    private val storeId: Int,
    private val offset: Int,
    private val limit: Int,
    private val videoSpecClass: String?,
    private val soundQuality: SoundQuality
) {
    suspend operator fun invoke(): Result<MurketAlbumDetail> {
        return when (val apiResponseResult = repository.remoteDataSource.postMurketAlbumDetail(releaseId, storeId, offset, limit, videoSpecClass)) {
            is Result.Error -> apiResponseResult
            is Result.Success -> {
                val murketRightsList = apiResponseResult.value
                    .murketAlbumDetailCloudRightsList

                val albumInfo =
                    murketRightsList.firstOrNull()?.let { murketCloudRights ->
                        // Album information is taken from the first element
                        RightsMapper.createMurketAlbumRights(murketCloudRights)
                    }

                val detailList =
                    murketRightsList.map { murketCloudRights ->
                        // Convert each item to internal MurketRights model
                        RightsMapper.createMurketRights(murketCloudRights, soundQuality)
                    }
                val groupedContents = detailList.groupContentsByRightsId()
                // Sorting the keys makes group order independent of map iteration order: with keys
                // B and A, the pair for A comes first.
                val groupedList = groupedContents.keys.sorted()
                    .map { key -> key to (groupedContents[key] ?: emptyList()) }

                // When albumInfo is null, as it is for an empty rights list, EMPTY is returned and
                // the grouped list is discarded.
                Result.Success(albumInfo?.let { albumRights -> MurketAlbumDetailImpl(albumRights, groupedList) } ?: MurketAlbumDetailImpl.EMPTY)
            }
        }
    }
}
