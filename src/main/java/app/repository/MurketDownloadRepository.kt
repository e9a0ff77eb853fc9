package app.repository

import jp.zenraren.android.player.model.DownloadTokenInfo
import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

/**
 * Murket download endpoints: the download request gives a token, the status poll renews it until
 * the content is downloadable, and the token then gives the download URL.
 */
interface MurketDownloadRepository {
    suspend fun requestStreamUrl(
        storeIdentifier: String,
        trackId: Long,
        rightsNumber: String,
        specClass: String,
        fileType: String,
    ): Result<DownloadTokenInfo.Murket>

    suspend fun requestLicense(
        storeIdentifier: String,
        downloadToken: String,
    ): Result<DownloadUrlInfo.Murket>

    suspend fun requestSignedKey(
        storeIdentifier: String,
        downloadToken: String,
    ): Result<DownloadTokenInfo.Murket>
}
