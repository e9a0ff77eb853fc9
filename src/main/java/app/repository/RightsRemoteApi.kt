package app.repository

/**
 * These are three forms of one rights request, differing only in the last argument: none, a
 * force-register flag, or a serial numbers string. Results are Any?, so callers must cast.
 */
internal interface RightsRemoteApi {
    suspend fun requestRights(
        userId: String,
        rightsId: Long,
        albumId: Long,
        artistId: Long,
        trackId: Long,
        titleWithArtist: String,
        token: String,
    ): Any?

    suspend fun requestRightsForced(
        userId: String,
        rightsId: Long,
        albumId: Long,
        artistId: Long,
        trackId: Long,
        titleWithArtist: String,
        token: String,
        forceRegister: Boolean,
    ): Any?

    suspend fun requestRightsWithSerialNumbers(
        userId: String,
        rightsId: Long,
        albumId: Long,
        artistId: Long,
        trackId: Long,
        titleWithArtist: String,
        token: String,
        serialNumbers: String,
    ): Any?
}
