package app.repository

import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

class MusicStoreDownloadUrlFunction(
        private val repository: MusicStoreDownloadRepositoryImpl,
        private val productId: Long,
        private val deviceId: String,
        private val fileName: String,
        private val contentType: String,
        private val locale: String,
        private val fileSize: Long
) {
    /**
     * Requests a download URL. A Success without a usable URL is turned into an Error.
     */
    suspend operator fun invoke(): Result<DownloadUrlInfo.MusicStore> {
        return when (val result = repository.musicStoreDownloadRemoteDataSource.postMusicStoreDownloadUrl(productId, deviceId, fileName, contentType, locale, fileSize)) {
            is Result.Error -> result
            is Result.Success -> {
                // Null and "" are both rejected here, so a returned Success always has a non-empty
                // downloadUrl.
                if (result.data.downloadUrl.isNullOrEmpty()) {
                    Result.Error(IllegalStateException("download url is empty"))
                } else {
                    val response = result.data
                    // Only the download URL is checked; a missing statusUpdateUrl becomes ""
                    // inside a Success.
                    Result.Success(DownloadUrlInfo.MusicStore(downloadUrl = response.downloadUrl ?: "", statusUpdateUrl = response.statusUpdateUrl ?: ""))
                }
            }
        }
    }
}
