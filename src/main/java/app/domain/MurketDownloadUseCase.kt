/*
 * Gets a download license for a store item. It first asks for a stream URL, then polls for a
 * signed key until the server reports the item downloadable. At each step, the first error result
 * from the repository is returned unchanged. Polling stops with a cancel error as soon as the
 * caller's callback answers false.
 */
package app.domain

import app.repository.MurketDownloadRepository
import app.repository.PreferenceStorage
import jp.zenraren.android.player.model.DownloadTokenInfo
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.systemDownloader.MurketDownloadPollingCancelException
import kotlinx.coroutines.delay

class MurketDownloadUseCase(
    private val downloadApi: MurketDownloadRepository,
    private val settings: PreferenceStorage
) {

    suspend fun getMurketDownloadUrl(
        zenraRenDownloadToken: String,
        userId: Long,
        clientId: String,
        itemId: String,
        itemType: String,
        retryDelayMilSec: Long,
        isContinuePolling: () -> Boolean
    ): Result<*> {
        var signedKeyResponse: DownloadTokenInfo? = null

        // A failed stream request ends the call at once and returns that same error result, before
        // any polling starts.
        val requestStreamUrlResponse = when (val requestStreamResult =
            downloadApi.requestStreamUrl(zenraRenDownloadToken, userId, clientId, itemId, itemType)) {
            is Result.Success -> requestStreamResult.value
            is Result.Error -> return requestStreamResult
        }
        if (requestStreamUrlResponse.isDownloadable) {
            // すぐにダウンロード可能なタイミングの場合は、最初のトークンからマーケットコンテンツのダウンロードURLを取得
            return downloadApi.requestLicense(zenraRenDownloadToken, requestStreamUrlResponse.downloadToken)
        }

        while (true) {
            // ポーリングを継続しない場合はキャンセルとして終了する
            if (!isContinuePolling.invoke()) {
                return Result.Error(MurketDownloadPollingCancelException)
            }

            // The first round uses the token from the stream URL answer. Later rounds use the
            // token from the last signed key answer, so each poll sends the newest token.
            val signedKeyToken = signedKeyResponse?.downloadToken ?: requestStreamUrlResponse.downloadToken
            val requestSignedKeyResponse = when (val requestSignedKeyResult =
                downloadApi.requestSignedKey(zenraRenDownloadToken, signedKeyToken)) {
                is Result.Success -> requestSignedKeyResult.value
                is Result.Error -> return requestSignedKeyResult
            }
            if (requestSignedKeyResponse.isDownloadable) {
                return downloadApi.requestLicense(zenraRenDownloadToken, requestSignedKeyResponse.downloadToken)
            }

            // 準備ができていなかった場合はトークンを更新して待機してから再度署名付きURLと鍵を取得
            signedKeyResponse = requestSignedKeyResponse
            // Waits retryDelayMilSec before the next round. The callback is checked again only at
            // the top of the loop, so a stop request takes effect after the wait.
            delay(retryDelayMilSec)
        }
    }

}
