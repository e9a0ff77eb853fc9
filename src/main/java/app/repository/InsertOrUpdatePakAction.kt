package app.repository

import app.telravik.DownloadedPakEntity
import app.telravik.PakRightsCrossRef

/**
 * Hands both lists to the local data source in a single insertOrUpdate call.
 */
suspend fun PakRightsRepositoryImpl.InsertOrUpdatePakAction(
    pakEntities: List<DownloadedPakEntity>,
    pakInfos: List<PakRightsCrossRef>,
) {
    localDataSource.insertOrUpdate(
        pakEntities = pakEntities,
        pakInfos = pakInfos
    )
}
