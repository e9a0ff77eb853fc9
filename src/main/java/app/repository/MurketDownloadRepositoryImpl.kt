/*
 * Implements the Murket download steps by building a fresh function object per call, handing it
 * this repository, and invoking it on the injected dispatcher. Callers get a token from
 * requestStreamUrl, pass it to requestSignedKey to poll for a renewed token, and then exchange the
 * token in requestLicense for the download URL.
 */
package app.repository

import jp.zenraren.android.player.data.api.client.MurketDownloadRemoteDataSource
import jp.zenraren.android.player.model.DownloadTokenInfo
import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Moves each remote call onto the injected dispatcher, with no retry here.
 */
internal class MurketDownloadRepositoryImpl(
    val murketDownloadRemoteDataSource: MurketDownloadRemoteDataSource,
    private val dispatcher: CoroutineDispatcher,
) : MurketDownloadRepository {
    override suspend fun requestStreamUrl(
        storeIdentifier: String,
        trackId: Long,
        rightsNumber: String,
        specClass: String,
        fileType: String,
    ): Result<DownloadTokenInfo.Murket> =
        withContext(dispatcher) {
            // The repository itself goes in with the five arguments, and its
            // murketDownloadRemoteDataSource is public, so it can be read from outside the class.
            MurketDownloadRequestFunction(
                this@MurketDownloadRepositoryImpl, storeIdentifier, trackId, rightsNumber, specClass, fileType,
            ).invoke()
        }

    override suspend fun requestLicense(
        storeIdentifier: String,
        downloadToken: String,
    ): Result<DownloadUrlInfo.Murket> =
        withContext(dispatcher) {
            // Turns a download token into the download URL info, the last step of the sequence.
            MurketDownloadUrlFunction(this@MurketDownloadRepositoryImpl, storeIdentifier, downloadToken).invoke()
        }

    override suspend fun requestSignedKey(
        storeIdentifier: String,
        downloadToken: String,
    ): Result<DownloadTokenInfo.Murket> =
        withContext(dispatcher) {
            // Returns a new token, which the caller should use for the next status check or the
            // URL request.
            MurketDownloadStatusFunction(this@MurketDownloadRepositoryImpl, storeIdentifier, downloadToken).invoke()
        }
}
