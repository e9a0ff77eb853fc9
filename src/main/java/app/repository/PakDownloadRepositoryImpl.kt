/*
 * Implements RightsRemoteApi by running one helper per request kind on the injected dispatcher.
 * Each helper receives this repository, whose remoteDataSource is public, plus the request fields.
 * The three methods differ only in the helper class and in one extra argument: none, an action
 * token or a success flag.
 */
package app.repository

import jp.zenraren.android.player.data.api.client.PakDownloadRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PakDownloadRepositoryImpl(
    val remoteDataSource: PakDownloadRemoteDataSource,
    private val dispatcher: CoroutineDispatcher,
) : RightsRemoteApi {
    override suspend fun requestRights(
        category: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNum: String,
        qualityCode: String,
    ) = withContext(dispatcher) {
        // The plain request uses PostPakDlChallengeFetcher with the seven shared fields in
        // declaration order, and returns whatever its fetch yields.
        PostPakDlChallengeFetcher(
            this@PakDownloadRepositoryImpl, category, pakId, manageType, albumId, trackId, rightsNum, qualityCode,
        ).fetch()
    }

    /**
     * Same as requestRights but also passes the action token to the helper.
     */
    override suspend fun requestRightsWithToken(
        category: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNum: String,
        qualityCode: String,
        actionToken: String,
    ) = withContext(dispatcher) {
        // PakDownloadUrlFetcher gets the token as its last argument, after the same seven fields.
        PakDownloadUrlFetcher(
            this@PakDownloadRepositoryImpl, category, pakId, manageType, albumId, trackId, rightsNum, qualityCode,
            actionToken,
        ).fetch()
    }

    /**
     * The success flag is handed to the helper unchanged.
     */
    override suspend fun requestRightsWithFlag(
        category: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNum: String,
        qualityCode: String,
        success: Boolean,
    ) = withContext(dispatcher) {
        PostPakDlStatusUpdateFetcher(
            this@PakDownloadRepositoryImpl, category, pakId, manageType, albumId, trackId, rightsNum, qualityCode,
            success,
        ).fetch()
    }

    companion object
}
