/*
 * Fetches the à la carte rights row for the captured track id when invoked, returning
 * Result.Success with it, or Result.Error when the lookup yields null.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity
import jp.zenraren.android.player.model.Result

class AlacarteRightsCoroutine(
    private val repository: AlacarteRightsRepositoryImpl,
    private val trackId: Long,
) {
    suspend operator fun invoke(): Result<KpiAlacarteRightsEntity> {
        val rights = this.repository.repository.getAlaCarteRights(trackId)
        return if (rights != null) {
            Result.Success(rights)
        } else {
            Result.Error(IllegalStateException())
        }
    }
}
