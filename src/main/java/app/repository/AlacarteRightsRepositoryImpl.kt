package app.repository

import app.telravik.KpiAlacarteRightsEntity
import app.history.dao.AlaCarteRightsDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AlacarteRightsRepositoryImpl(
    val repository: AlaCarteRightsDao,
    private val dispatcher: CoroutineDispatcher
) : AlacarteRightsRepository {
    override suspend fun insertAlacarteRights(rights: List<KpiAlacarteRightsEntity>) {
        // Both operations switch to the injected dispatcher before touching the DAO.
        withContext(dispatcher) {
            InsertAlacarteRightsCoroutine(this@AlacarteRightsRepositoryImpl, rights).invoke()
        }
    }

    /**
     * Returns whatever the delete step yields, possibly null.
     */
    override suspend fun deleteAlacarteRights(contentId: Long): Any? {
        return withContext(dispatcher) {
            AlacarteRightsCoroutine(this@AlacarteRightsRepositoryImpl, contentId).invoke()
        }
    }
}
