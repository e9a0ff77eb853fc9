/*
 * Implements the rights repository by running every call on the injected dispatcher. Key
 * authentication and album paging are delegated to fetcher helpers that receive this instance.
 * Album detail calls the remote source directly and, on success, caches each complete track as a
 * ZenraRen CachedAlbumTrackEntity through the MusicInsertDao. In fetchAlbumDetailRights the remote
 * Result is returned as-is, and a caching failure is only logged.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntity
import jp.zenraren.android.player.data.db.entity.ServiceType
import app.history.dao.MusicInsertDao
import jp.zenraren.android.player.data.api.client.ZenraRenRightsRemoteDataSource
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import logging.Logger

class ZenraRenRightsRepositoryImpl(
    internal val remoteDataSource: ZenraRenRightsRemoteDataSource,
    private val listener: MusicInsertDao,
    private val dispatcher: CoroutineDispatcher
) : ZenraRenRightsRepository {

    override suspend fun fetchAlbumByKey(rightsCode: String): Result<ZenraRenResponse.CloudCodeAuthenticationResponse> =
        withContext(dispatcher) {
            // 権利コードをリモートデータソースで認証する
            CodeAuthenticationFetcher(this@ZenraRenRightsRepositoryImpl, rightsCode).fetch()
        }

    override suspend fun fetchAlbumDetailRights(
        albumId: Long,
        rightsNumber: String,
        offset: Int,
        limit: Int
    ): Result<ZenraRenResponse.AlbumDetailResponse> = withContext(dispatcher) {
        val resource = remoteDataSource.postZenraRenAlbumDetail(albumId, rightsNumber, offset, limit)
        if (resource is Result.Success) {
            val response = resource.value
            try {
                // Rows whose album id or track id is null or empty are dropped, so every cached
                // row has both keys; for example, 3 rows with one empty trackId give 2 entities.
                val tracks: List<ZenraRenResponse.ZenraRenCloudRights> = response.zenrarenAlbumDetailCloudRightsList.filterNot {
                    it.album?.albumId.isNullOrEmpty() || it.track?.trackId.isNullOrEmpty()
                }
               // Each row reads the clock separately, so updateDate may differ slightly within one
               // batch.
               val tmp = tracks.map { entity ->
                         CachedAlbumTrackEntity(
                             albumId = entity.album?.albumId ?: "",
                             trackId = entity.track?.trackId ?: "",
                             serviceType = ServiceType.ZenraRen,
                             updateDate = System.currentTimeMillis()
                     )
               }
                // This runs only after a Success, and an empty filtered list still reaches
                // insertAll.
                listener.insertAll(tmp)
            } catch (e: Exception) {
                // Any exception from filtering, mapping or inserting is logged and swallowed, and
                // the successful response is still returned.
                Logger.e(e)
            }
        }
        resource
    }

    override suspend fun fetchAlbumsPage(offset: Int, limit: Int): Result<List<ZenraRenRightsAlbumImpl>> =
        withContext(dispatcher) {
            CloudRightsContentsFetcher(this@ZenraRenRightsRepositoryImpl, offset, limit).fetch()
        }
}
