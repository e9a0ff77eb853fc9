/*
 * Posts a download request for one track to the remote data source and turns the reply into a
 * DownloadTokenInfo.Murket. An error result is passed back unchanged. A successful reply has its
 * nullable fields replaced by defaults.
 */
package app.repository

import jp.zenraren.android.player.model.DownloadTokenInfo
import jp.zenraren.android.player.model.Result

internal class MurketDownloadRequestFunction(
        private val repository: MurketDownloadRepositoryImpl,
        private val storeIdentifier: String,
        private val trackId: Long,
        private val rightsNumber: String,
        private val specClass: String,
        private val fileType: String
) {
    suspend operator fun invoke(): Result<DownloadTokenInfo.Murket> {
        return when (val result = repository.murketDownloadRemoteDataSource.postMurketDownloadRequest(storeIdentifier, trackId, rightsNumber, specClass, fileType)) {
            is Result.Error -> result
            is Result.Success -> {
                val request = result.data
                // A missing token becomes "", and a missing immediateFlag becomes false. Callers
                // therefore get a non-null but non-downloadable token rather than null.
                Result.Success(DownloadTokenInfo.Murket(downloadToken = request.downloadToken ?: "", isDownloadable = request.immediateFlag ?: false))
            }
        }
    }
}
