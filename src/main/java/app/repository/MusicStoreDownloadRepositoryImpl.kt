package app.repository

import jp.zenraren.android.player.data.api.client.MusicStoreDownloadRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs every remote call on the injected dispatcher and returns the data source's Result
 * unchanged, so errors reach callers as is.
 */
class MusicStoreDownloadRepositoryImpl(
    private val remoteDataSource: MusicStoreDownloadRemoteDataSource,
    private val dispatcher: CoroutineDispatcher,
) : MusicStoreDownloadRepository {
    override suspend fun getDownloadUrl(downloadId: String): Result<MusicStoreDownloadUrlResponse> =
        withContext(dispatcher) {
            remoteDataSource.getDownloadUrl(downloadId)
        }

    override suspend fun requestDownload(
        productId: Long,
        deviceId: String,
        locale: String,
        brandDeviceModel: String,
        audioQlt: String,
        fileSize: Long,
    ): Result<MusicStoreDownloadRequestResponse> =
        withContext(dispatcher) {
            // Named arguments keep the four String parameters from being swapped by position.
            remoteDataSource.requestDownload(
                productId = productId,
                deviceId = deviceId,
                locale = locale,
                brandDeviceModel = brandDeviceModel,
                audioQlt = audioQlt,
                fileSize = fileSize,
            )
        }
}
