/*
 * Runs each rights operation on the injected dispatcher by handing this instance to a one-shot
 * helper and invoking it.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity
import app.history.dao.AlaCarteRightsDao
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AlacarteRightsRepositoryImpl(
    val repository: AlaCarteRightsDao,
    private val dispatcher: CoroutineDispatcher
) : AlacarteRightsRepository {
    override suspend fun insertAlacarteRights(rights: List<KpiAlacarteRightsEntity>) {
        withContext(dispatcher) {
            InsertAlacarteRightsCoroutine(this@AlacarteRightsRepositoryImpl, rights).invoke()
        }
    }

    override suspend fun deleteAlacarteRights(contentId: Long): Result<KpiAlacarteRightsEntity> {
        // The helper's Result is returned unchanged once withContext switches back to the caller.
        return withContext(dispatcher) {
            AlacarteRightsCoroutine(this@AlacarteRightsRepositoryImpl, contentId).invoke()
        }
    }
}
