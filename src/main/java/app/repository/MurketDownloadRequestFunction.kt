package app.repository

import jp.zenraren.android.player.model.DownloadTokenInfo
import jp.zenraren.android.player.model.Result

class MurketDownloadRequestFunction(
        private val repository: MurketDownloadRepositoryImpl,
        private val contentId: String,
        private val fileSize: Long,
        private val fileName: String,
        private val deviceId: String,
        private val locale: String
) {
    /**
     * Posts the download request and maps the response to a token record. Errors pass through
     * unchanged.
     */
    suspend operator fun invoke(): Result<DownloadTokenInfo.Murket> {
        return when (val result = repository.murketDownloadRemoteDataSource.postMurketDownloadRequest(contentId, fileSize, fileName, deviceId, locale)) {
            is Result.Error -> result
            is Result.Success -> {
                val request = result.data
                // A missing token becomes "" and a missing flag becomes false. An empty token is
                // still returned as Success.
                Result.Success(DownloadTokenInfo.Murket(downloadToken = request.downloadToken ?: "", immediateFlag = request.immediateFlag ?: false))
            }
        }
    }
}
