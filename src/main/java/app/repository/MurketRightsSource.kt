package app.repository

import app.preferences.SoundQuality

/**
 * Both lookups return an untyped, nullable result, so callers must check what comes back.
 */
interface MurketRightsSource {
    suspend fun fetchCloudRightsLatestList(
        cloudRightsId: Long,
        userId: String,
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Any?

    suspend fun fetchCloudRightsList(
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Any?
}
