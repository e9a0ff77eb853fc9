package app.repository

import app.preferences.SoundQuality
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.Result

/**
 * The music store's rights: one album's detail and pages of the user's cloud rights.
 */
interface MurketRightsSource {
    suspend fun fetchCloudRightsLatestList(
        albumId: Long,
        rightsNumber: String,
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<MusicStoreAlbumDetail>

    suspend fun fetchCloudRightsContentsList(
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<List<MusicStore>>
}
