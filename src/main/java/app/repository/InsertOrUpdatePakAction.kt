/*
 * Forwards downloaded pak entities and their rights cross-references to the local data source's
 * insertOrUpdate in one call.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef

suspend fun PakRightsRepositoryImpl.InsertOrUpdatePakAction(
    pakEntities: List<DownloadedPakEntity>,
    pakInfos: List<PakRightsCrossRef>,
) {
    localDataSource.insertOrUpdate(
        pakEntities = pakEntities,
        pakInfos = pakInfos
    )
}
