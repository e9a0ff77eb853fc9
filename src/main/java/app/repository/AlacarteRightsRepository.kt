package app.repository

import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity
import jp.zenraren.android.player.model.Result

/**
 * Rights storage contract; implementations choose the dispatcher the work runs on.
 */
interface AlacarteRightsRepository {
    /** Insert a list of rights records */
    suspend fun insertAlacarteRights(rights: List<KpiAlacarteRightsEntity>)
    /** Looks up the rights record of a track; a missing row is an Error */
    suspend fun deleteAlacarteRights(contentId: Long): Result<KpiAlacarteRightsEntity>
}
