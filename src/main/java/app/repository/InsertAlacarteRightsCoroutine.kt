/*
 * Hands the rights list unchanged to the repository's DAO, running on whatever dispatcher its
 * caller uses.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity

class InsertAlacarteRightsCoroutine(
    private val repository: AlacarteRightsRepositoryImpl,
    private val rights: List<KpiAlacarteRightsEntity>
) {
    suspend operator fun invoke() {
        repository.repository.insertAlaCarteRights(rights)
    }
}
