/*
 * Declares the paged server reads for joined Murket stores, their cloud rights and one album's
 * detail, plus one removal call; every member suspends and wraps its answer in Result.
 */
package app.repository

import app.preferences.SoundQuality
import jp.zenraren.android.player.model.Murket
import jp.zenraren.android.player.model.MurketAlbumDetail
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.model.Result

/**
 * The Murket stores the user has joined and the rights bought in them.
 */
interface MurketStoreRepository {
    suspend fun fetchStoreList(offset: Int, limit: Int): Result<List<MurketStore>>

    suspend fun fetchCloudRightsContentsList(
        storeId: Int,
        offset: Int,
        limit: Int,
        soundQuality: SoundQuality,
    ): Result<List<Murket>>

    /**
     * Takes soundQuality before offset and limit, unlike fetchCloudRightsContentsList, so
     * positional callers must keep each order straight.
     */
    suspend fun fetchCloudRightsLatestList(
        soundQuality: SoundQuality,
        offset: Int,
        limit: Int,
        videoSpecClass: String?,
    ): Result<List<Murket>>

    /**
     * videoSpecClass may be null here, as in the latest list.
     */
    suspend fun fetchAlbumDetail(
        releaseId: String,
        storeId: Int,
        offset: Int,
        limit: Int,
        videoSpecClass: String?,
        soundQuality: SoundQuality,
    ): Result<MurketAlbumDetail>

    suspend fun deleteDevUserDevices(storeId: Int): Result<String>
}
