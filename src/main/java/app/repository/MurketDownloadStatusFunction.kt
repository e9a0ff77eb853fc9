package app.repository

import jp.zenraren.android.player.model.DownloadTokenInfo
import jp.zenraren.android.player.model.Result

class MurketDownloadStatusFunction(
        private val repository: MurketDownloadRepositoryImpl,
        private val contentId: String,
        private val deviceId: String
) {
    /**
     * Polls download status and reuses the request's token record. Errors pass through unchanged.
     */
    suspend operator fun invoke(): Result<DownloadTokenInfo.Murket> {
        return when (val result = repository.murketDownloadRemoteDataSource.getMurketDownloadStatus(contentId, deviceId)) {
            is Result.Error -> result
            is Result.Success -> {
                val status = result.data
                // isDownloadable fills immediateFlag; null becomes false and a null token becomes
                // "".
                Result.Success(DownloadTokenInfo.Murket(downloadToken = status.downloadToken ?: "", immediateFlag = status.isDownloadable ?: false))
            }
        }
    }
}
