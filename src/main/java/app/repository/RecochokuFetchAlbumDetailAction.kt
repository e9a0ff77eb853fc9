package app.repository

import jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntity
import jp.zenraren.android.player.data.db.entity.ServiceType
import app.mapper.RightsMapper
import app.preferences.SoundQuality
import jp.zenraren.android.player.model.RecochokuAlbumDetailImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import app.mapper.groupContentsByRightsId
import logging.Logger

/**
 * Reads one page of a Recochoku album detail for a product and rights number, stores its
 * album-track pairs in the local cache, and converts the response into album rights plus contents
 * grouped by rights ID. A failed cache write is logged and skipped, a remote error passes through
 * unchanged, and an empty rights list gives the EMPTY detail.
 */
suspend fun RecochokuRepositoryImpl.RecochokuFetchAlbumDetailAction(
    productId: Long,
    rightsNumber: String,
    pageOffset: Int,
    pageSize: Int,
    quality: SoundQuality
): Result<RecochokuAlbumDetail> {
    return when (val result = remoteDataSource.postRecochokuAlbumDetail(productId, rightsNumber, pageOffset, pageSize)) {
        is Result.Success -> {
            val dto = result.value
            
            // アルバムIDとトラックIDが揃った項目をキャッシュに記録する
            try {
                localDataSource.insertAll(
                    dto.recochokuAlbumDetailCloudRightsList
                        .filter { !it.album?.albumId.isNullOrEmpty() && !it.track?.trackId.isNullOrEmpty() }
                        .map { item ->
                            CachedAlbumTrackEntity(
                                albumId = item.album?.albumId.orEmpty(),
                                trackId = item.track?.trackId.orEmpty(),
                                serviceType = ServiceType.Recochoku,
                                updateDate = System.currentTimeMillis()
                            )
                        }
                )
            } catch (e: Exception) {
                // The exception is swallowed after logging so that a cache problem does not hide
                // the fetched album detail.
                Logger.e(e)
            }
            
            // Only the first entry supplies album rights; a null here means the list was empty.
            val albumRights = dto.recochokuAlbumDetailCloudRightsList.firstOrNull()
                ?.let { RightsMapper.createRecochokuAlbumRights(it) }
            val contents = dto.recochokuAlbumDetailCloudRightsList
                .map { RightsMapper.createRecochokuRights(it, quality) }
            
            // Sorting by rights ID key gives the pairs a fixed ascending order regardless of the
            // response order.
            val pairs = contents.groupContentsByRightsId()
                .toSortedMap()
                .map { (rightsId, contents) -> rightsId to contents }
            
            Result.Success(
                if (albumRights == null) {
                    RecochokuAlbumDetailImpl.EMPTY
                } else {
                    // This constructor takes the grouped pairs first and the album rights second.
                    RecochokuAlbumDetailImpl(pairs, albumRights)
                }
            )
        }
        is Result.Error -> result
    }
}
