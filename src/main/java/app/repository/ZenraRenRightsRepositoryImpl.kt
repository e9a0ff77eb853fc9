package app.repository

import app.telravik.CachedAlbumTrackEntity
import app.telravik.ServiceType
import app.history.dao.MusicInsertDao
import jp.zenraren.android.player.data.api.client.ZenraRenRightsRemoteDataSource
import jp.zenraren.android.player.data.api.request.ZenraRenRequest
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ZenraRenRightsRepositoryImpl(
    private val remoteDataSource: ZenraRenRightsRemoteDataSource,
    private val listener: MusicInsertDao,
    private val dispatcher: CoroutineDispatcher
) : ZenraRenRightsRepository {

    override suspend fun fetchAlbumByKey(albumKey: String): Any? =
        withContext(dispatcher) {
            // アルバムキーからAlbumParamを作成
            val albumParam = ZenraRenRequest.AlbumParam(albumKey)
            // リモートデータソースを呼び出してアルバムを取得
            remoteDataSource.postAlbum(albumParam)
        }

    /**
     * Only a Success response is cached. The remote resource is returned unchanged whether or not
     * caching succeeds.
     */
    override suspend fun fetchAlbumDetailRights(
        zenraRenId: Long,
        albumKey: String,
        offset: Int,
        limit: Int
    ): Any? {
        val resource = remoteDataSource.postZenraRenAlbumDetail(zenraRenId, albumKey, offset, limit)
        if (resource is Result.Success) {
            // This cast sits outside the try, so a Success holding another type throws to the
            // caller.
            val response = resource.value as ZenraRenResponse.AlbumDetailResponse
            try {
                // Rows with a null or empty album ID or track ID are dropped, so the empty-string
                // fallbacks below never apply.
                val tracks: List<ZenraRenResponse.ZenraRenCloudRights> = response.zenrarenAlbumDetailCloudRightsList.filterNot {
                    it.album?.albumId.isNullOrEmpty() || it.track?.trackId.isNullOrEmpty()
                }
               // Each row reads the clock separately, so insertedAt may differ slightly within one
               // batch.
               val tmp = tracks.map { entity ->
                         CachedAlbumTrackEntity(
                             albumId = entity.album?.albumId ?: "",
                             trackId = entity.track?.trackId ?: "",
                             serviceType = ServiceType.ZenraRen,
                             insertedAt = System.currentTimeMillis()
                     )
               }
                // Insert failures are only logged and never change the returned resource.
                listener.insertAll(tmp)
            } catch (e: Exception) {
                Logger2.e(e)
            }
        }
        return resource
    }

    override suspend fun fetchAlbumsPage(offset: Int, limit: Int): Any? =
        withContext(dispatcher) {
            // Every page request sends zenraRenId 0 and an empty macAddress; only offset and limit
            // vary.
            val param = ZenraRenRequest.AlbumListParam(
                zenraRenId = 0L,
                macAddress = "",
                offset = offset,
                limit = limit,
            )
            remoteDataSource.postAlbumList(param)
        }
}
