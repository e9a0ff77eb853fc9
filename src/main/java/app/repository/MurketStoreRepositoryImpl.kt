package app.repository

import app.mapper.RightsMapper
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.client.MurketRightsRemoteDataSource
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.withContext

class MurketStoreRepositoryImpl(
    private val remoteDataSource: MurketRightsRemoteDataSource,
    private val dispatcher: n6.b_2
) : PlaybackRepository {
    /**
     * Errors pass through unchanged, and only success payloads are mapped to store models.
     */
    override suspend fun fetchPlaylistPage(pageNumber: Int, pageSize: Int) = withContext(dispatcher) {
        when (val result = remoteDataSource.getMurketStoreList(pageNumber, pageSize)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.murketStoreList.map {
                // Missing ids become -1 and missing strings become empty, so a null field never
                // drops a store.
                MurketStore(
                    it.recoCooperatedId ?: -1,
                    it.storeGroupId ?: -1,
                    it.storeId ?: -1,
                    it.crid.orEmpty(),
                    it.murketUserId.orEmpty(),
                    it.storeName.orEmpty(),
                    it.storeLogoUrl.orEmpty(),
                    it.storeIdentifier.orEmpty()
                )
            })
        }
    }

    override suspend fun loadTracks(id: Int) =
        withContext(dispatcher, AddVideoToPlaylistCoroutine(this, id))

    /**
     * soundQuality goes last to the coroutine, unlike its place in this signature.
     */
    override suspend fun fetchDownloadUrl(
        userId: String,
        page: Int,
        soundQuality: SoundQuality,
        pageSize: Int,
        sortType: Int,
        searchKeyword: String
    ) = withContext(
        dispatcher,
        UpdateVideoPlaylistCoroutine(this, userId, page, pageSize, sortType, searchKeyword, soundQuality)
    )

    override suspend fun fetchStreamUrl(
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int,
        albumId: String
    ) = withContext(dispatcher) {
        // Errors are returned as they are, and each latest entry is mapped with the requested
        // sound quality.
        when (val result = remoteDataSource.getMurketCloudRightsContentsLatestsList(pageNumber, pageSize, albumId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(
                result.data.latestList.map { RightsMapper.toCloudRightsContent(it, soundQuality) }
            )
        }
    }
}
