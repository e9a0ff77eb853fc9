/*
 * Sends a Pak download challenge for one track using the seven constructor values in order, and
 * reduces the reply to its nonce string.
 */
package app.repository

import jp.zenraren.android.player.model.Result

/**
 * Posts a Pak download challenge and returns its nonce.
 * Delegates to [PakDownloadRemoteDataSource.postPakDownloadChallenge].
 */
class PostPakDlChallengeFetcher(
    private val repository: PakDownloadRepositoryImpl,
    private val type: String,
    private val pakId: Long,
    private val manageType: Long,
    private val albumId: Long,
    private val trackId: Long,
    private val rightsNumber: String,
    private val bitrate: String
) {
    suspend fun fetch(): Result<String> {
        val response = repository.remoteDataSource.postPakDownloadChallenge(
            type,
            pakId,
            manageType,
            albumId,
            trackId,
            rightsNumber,
            bitrate
        )
        // A missing nonce becomes an empty-string Success; errors are returned as received, with
        // no message added.
        return when (response) {
            is Result.Success -> Result.Success(response.value.nonce ?: "")
            is Result.Error -> response
        }
    }
}
