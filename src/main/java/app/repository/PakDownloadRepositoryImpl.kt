package app.repository

import jp.zenraren.android.player.data.api.client.PakDownloadRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class PakDownloadRepositoryImpl(
    val remoteDataSource: PakDownloadRemoteDataSource,
    private val dispatcher: CoroutineDispatcher,
) : RightsRemoteApi {
    /**
     * Each rights call suspends the caller until the helper finishes on the dispatcher.
     */
    override suspend fun requestRights(
        pakId: String,
        serviceId: Long,
        contentId: Long,
        versionId: Long,
        fileSize: Long,
        path: String,
        licenseData: String,
    ) = withContext(dispatcher) {
        // Runs on the injected dispatcher, so callers may invoke this from any thread.
        FetchPostPakDlChallenge(
            this@PakDownloadRepositoryImpl,
            pakId,
            serviceId,
            contentId,
            versionId,
            fileSize,
            path,
            licenseData,
        )()
    }

    /**
     * Same as requestRights but also passes an explicit URL to the helper.
     */
    override suspend fun requestRightsWithUrl(
        pakId: String,
        serviceId: Long,
        contentId: Long,
        versionId: Long,
        fileSize: Long,
        path: String,
        licenseData: String,
        url: String,
    ) = withContext(dispatcher) {
        FetchLicenseUrl(
            this@PakDownloadRepositoryImpl,
            pakId,
            serviceId,
            contentId,
            versionId,
            fileSize,
            path,
            licenseData,
            url,
        )()
    }

    /**
     * The resetCount flag is handed to the helper unchanged.
     */
    override suspend fun updateLicenseStatus(
        pakId: String,
        serviceId: Long,
        contentId: Long,
        versionId: Long,
        fileSize: Long,
        path: String,
        licenseData: String,
        resetCount: Boolean,
    ) = withContext(dispatcher) {
        UpdateLicenseStatus(
            this@PakDownloadRepositoryImpl,
            pakId,
            serviceId,
            contentId,
            versionId,
            fileSize,
            path,
            licenseData,
            resetCount,
        )()
    }

    companion object
}
