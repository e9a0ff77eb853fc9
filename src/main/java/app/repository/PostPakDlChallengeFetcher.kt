package app.repository

import jp.zenraren.android.player.model.Result

/**
 * Posts a Pak download challenge and returns its nonce.
 * Delegates to [PakDownloadRemoteDataSource.postPakDownloadChallenge].
 */
class PostPakDlChallengeFetcher(
    private val repository: PakDownloadRepositoryImpl,
    private val pakId: String,
    private val serviceId: Long,
    private val contentId: Long,
    private val userId: Long,
    private val timestamp: Long,
    private val type: String,
    private val token: String
) {
    suspend fun fetch(): Result<String> {
        val response = repository.remoteDataSource.postPakDownloadChallenge(
            pakId,
            serviceId,
            contentId,
            userId,
            timestamp,
            type,
            token
        )
        // A null nonce maps to an empty string. Unlike the other Pak fetchers, errors pass through
        // with no message added.
        return when (response) {
            is Result.Success -> Result.Success(response.value.nonce ?: "")
            is Result.Error -> response
        }
    }
}
