/*
 * Posts a track's identifiers, rights type and quality to the music store data source to obtain a
 * download URL. The URL is returned as DownloadUrlInfo.MusicStore along with a status update URL.
 * Errors from the data source pass through unchanged.
 */
package app.repository

import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

class MusicStoreDownloadUrlFunction(
        private val repository: MusicStoreDownloadRepositoryImpl,
        private val trackId: Long,
        private val rightsNumber: String,
        private val trackType: String,
        private val rightsIdType: String,
        private val quality: String,
        private val albumId: Long
) {
    suspend operator fun invoke(): Result<DownloadUrlInfo.MusicStore> {
        return when (val result = repository.musicStoreDownloadRemoteDataSource.postMusicStoreDownloadUrl(trackId, rightsNumber, trackType, rightsIdType, quality, albumId)) {
            is Result.Error -> result
            is Result.Success -> {
                // An absent or empty downloadUrl is reported as a Result.Error, so a Success
                // always holds a non-empty download URL.
                if (result.data.downloadUrl.isNullOrEmpty()) {
                    Result.Error(IllegalStateException("download url is empty"))
                } else {
                    val response = result.data
                    // Only downloadUrl is checked, so when statusUpdateUrl is absent the Success
                    // still goes out with it set to "".
                    Result.Success(DownloadUrlInfo.MusicStore(downloadUrl = response.downloadUrl ?: "", statusUpdateUrl = response.statusUpdateUrl ?: ""))
                }
            }
        }
    }
}
