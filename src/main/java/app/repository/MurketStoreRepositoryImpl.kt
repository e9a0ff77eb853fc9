/*
 * Fetches music-store data on the injected dispatcher and turns successful remote responses into
 * model objects. Each fetch passes a Result.Error through unchanged and maps only the data of a
 * Result.Success. Rights entries go through RightsMapper together with the caller's sound quality.
 * Album detail and device deletion are handled by separate callable objects: each is built with
 * this repository and invoked at once inside the same dispatcher context.
 */
package app.repository

import app.mapper.RightsMapper
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.client.MurketRightsRemoteDataSource
import jp.zenraren.android.player.model.Murket
import jp.zenraren.android.player.model.MurketAlbumDetail
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MurketStoreRepositoryImpl(
    internal val remoteDataSource: MurketRightsRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : MurketStoreRepository {
    override suspend fun fetchStoreList(offset: Int, limit: Int): Result<List<MurketStore>> = withContext(dispatcher) {
        when (val result = remoteDataSource.getMurketStoreList(offset, limit)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.murketStoreList.map {
                // A missing number becomes -1 and a missing string becomes empty, so no store
                // entry is dropped for null fields. imageUrl is filled from storeLogoUrl and
                // storeDescription from storeIdentifier.
                MurketStore(
                    recoCooperatedId = it.recoCooperatedId ?: -1,
                    crid = it.crid.orEmpty(),
                    murketUserId = it.murketUserId.orEmpty(),
                    storeGroupId = it.storeGroupId ?: -1,
                    storeId = it.storeId ?: -1,
                    storeName = it.storeName.orEmpty(),
                    imageUrl = it.storeLogoUrl.orEmpty(),
                    storeDescription = it.storeIdentifier.orEmpty(),
                )
            })
        }
    }

    override suspend fun fetchCloudRightsContentsList(
        storeId: Int,
        offset: Int,
        limit: Int,
        soundQuality: SoundQuality,
    ): Result<List<Murket>> = withContext(dispatcher) {
        // soundQuality is not sent to the remote source. It is only applied while mapping each
        // entry of detailList.
        when (val result = remoteDataSource.getMurketCloudRightsContentsList(storeId, offset, limit)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.detailList.map { RightsMapper.createMurketRights(it, soundQuality) })
        }
    }

    override suspend fun fetchCloudRightsLatestList(
        soundQuality: SoundQuality,
        offset: Int,
        limit: Int,
        videoSpecClass: String?,
    ): Result<List<Murket>> = withContext(dispatcher) {
        // Unlike the contents list, this call takes no storeId. videoSpecClass is passed through
        // as given, null included.
        when (val result = remoteDataSource.getMurketCloudRightsContentsLatestsList(offset, limit, videoSpecClass)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(
                result.data.latestList.map { RightsMapper.createMurketRights(it, soundQuality) }
            )
        }
    }

    override suspend fun fetchAlbumDetail(
        releaseId: String,
        storeId: Int,
        offset: Int,
        limit: Int,
        videoSpecClass: String?,
        soundQuality: SoundQuality,
    ): Result<MurketAlbumDetail> = withContext(dispatcher) {
        // The trailing () invokes the new object right away, and its Result becomes the value of
        // the withContext block.
        MurketAlbumDetailFetch(this@MurketStoreRepositoryImpl, releaseId, storeId, offset, limit, videoSpecClass, soundQuality)()
    }

    override suspend fun deleteDevUserDevices(storeId: Int): Result<String> = withContext(dispatcher) {
        // The helper gets this repository and the store id, and its Result<String> is returned as
        // is.
        MurketDeleteDevUserDevicesFetch(this@MurketStoreRepositoryImpl, storeId)()
    }
}
