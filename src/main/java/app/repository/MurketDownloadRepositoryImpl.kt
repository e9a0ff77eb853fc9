package app.repository

import jp.zenraren.android.player.data.api.client.MurketDownloadRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Moves each remote call onto the injected dispatcher and returns the data source's Result
 * unchanged, with no mapping or retry here.
 */
class MurketDownloadRepositoryImpl(
    private val remoteDataSource: MurketDownloadRemoteDataSource,
    private val dispatcher: CoroutineDispatcher,
) : MurketDownloadRepository {
    override suspend fun requestStreamUrl(
        trackId: String,
        fileSize: Long,
        locale: String,
        device: String,
        format: String,
    ): Result<MurketDownloadRequestResponse> =
        withContext(dispatcher) {
            // Named arguments keep trackId, locale, device and format, all Strings, from being
            // swapped by position.
            remoteDataSource.requestStreamUrl(
                trackId = trackId,
                fileSize = fileSize,
                locale = locale,
                device = device,
                format = format,
            )
        }

    override suspend fun requestLicense(
        trackId: String,
        appId: String?,
    ): Result<MurketDownloadUrlResponse> =
        withContext(dispatcher) {
            // A null appId is forwarded without substitution.
            remoteDataSource.requestLicense(
                trackId = trackId,
                appId = appId,
            )
        }

    override suspend fun requestSignedKey(
        licenseId: String,
        resourceId: String,
    ): Result<MurketDownloadStatusResponse> =
        withContext(dispatcher) {
            // licenseId and resourceId share a type, so naming them prevents a silent swap.
            remoteDataSource.requestSignedKey(
                licenseId = licenseId,
                resourceId = resourceId,
            )
        }
}
