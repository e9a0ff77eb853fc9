package app.repository

import jp.zenraren.android.player.model.Result

/**
 * Murket download endpoints, each returning its response wrapped in Result.
 */
interface MurketDownloadRepository {
    suspend fun requestStreamUrl(
        trackId: String,
        fileSize: Long,
        locale: String,
        device: String,
        format: String,
    ): Result<MurketDownloadRequestResponse>

    /**
     * appId is nullable and is passed on as given.
     */
    suspend fun requestLicense(
        trackId: String,
        appId: String?,
    ): Result<MurketDownloadUrlResponse>

    suspend fun requestSignedKey(
        licenseId: String,
        resourceId: String,
    ): Result<MurketDownloadStatusResponse>
}
