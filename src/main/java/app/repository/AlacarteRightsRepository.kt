package app.repository

import app.telravik.KpiAlacarteRightsEntity

/**
 * Rights storage contract; implementations choose the dispatcher the work runs on.
 */
interface AlacarteRightsRepository {
    /** Insert a list of rights records */
    suspend fun insertAlacarteRights(rights: List<KpiAlacarteRightsEntity>)
    /** Delete a rights record by content id */
    suspend fun deleteAlacarteRights(contentId: Long): Any?
}
