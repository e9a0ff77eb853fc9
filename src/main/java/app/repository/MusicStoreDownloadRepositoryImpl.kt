/*
 * Implements the music store download calls by wrapping each one in a function object that
 * receives this repository and is invoked on the injected dispatcher. requestDownload returns the
 * download URL info, and fetchDownloadStatus is then called with the status URL that comes with
 * it.
 */
package app.repository

import jp.zenraren.android.player.data.api.client.MusicStoreDownloadRemoteDataSource
import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs every remote call on the injected dispatcher; errors reach callers as is.
 */
class MusicStoreDownloadRepositoryImpl(
    val musicStoreDownloadRemoteDataSource: MusicStoreDownloadRemoteDataSource,
    private val dispatcher: CoroutineDispatcher,
) : MusicStoreDownloadRepository {
    override suspend fun fetchDownloadStatus(statusUrl: String): Result<Unit> =
        withContext(dispatcher) {
            // The Unit result carries no data; callers only learn whether the status call
            // succeeded or failed.
            MusicStoreStatusUpdateFunction(this@MusicStoreDownloadRepositoryImpl, statusUrl).invoke()
        }

    override suspend fun requestDownload(
        trackId: Long,
        rightsNumber: String,
        trackType: String,
        rightsIdType: String,
        quality: String,
        albumId: Long,
    ): Result<DownloadUrlInfo.MusicStore> =
        withContext(dispatcher) {
            MusicStoreDownloadUrlFunction(
                this@MusicStoreDownloadRepositoryImpl, trackId, rightsNumber, trackType, rightsIdType, quality, albumId,
            ).invoke()
        }
}
