package app.repository

import jp.zenraren.android.player.model.Result

/**
 * Music store download operations; each returns its response wrapped in Result.
 */
interface MusicStoreDownloadRepository {
    suspend fun getDownloadUrl(downloadId: String): Result<MusicStoreDownloadUrlResponse>

    suspend fun requestDownload(
        productId: Long,
        deviceId: String,
        locale: String,
        brandDeviceModel: String,
        audioQlt: String,
        fileSize: Long,
    ): Result<MusicStoreDownloadRequestResponse>
}
