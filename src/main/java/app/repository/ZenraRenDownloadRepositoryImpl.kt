/*
 * Implements the download repository by running each of its five operations on the injected
 * dispatcher through withContext. Remote calls go to the download and album image data sources,
 * and the jacket path methods hold the local and old video daos. Four methods pass this repository
 * to a helper object and return or await its invoke, while postPakDlChallenge maps the remote
 * reply inline.
 */
package app.repository

import jp.zenraren.android.player.data.api.client.AlbumImageRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.response.AlbumImageResponse
import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result
import app.history.dao.LocalVideoDao
import app.history.dao.OldVideoDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class ZenraRenDownloadRepositoryImpl(
    internal val remoteDataSource: ZenraRenDownloadRemoteDataSource,
    internal val albumImageDataSource: AlbumImageRemoteDataSource,
    internal val localVideoDao: LocalVideoDao,
    internal val oldVideoDao: OldVideoDao,
    private val dispatcher: CoroutineDispatcher,
) : ZenraRenDownloadRepository {
    override suspend fun fetchZenraRenDownload(statusUpdateUrl: String): Result<Unit> =
        withContext(dispatcher) {
            // The helper's Result is returned as is, with no logging, unlike fetchDownloadState.
            VideoStatusUrlFetch(this@ZenraRenDownloadRepositoryImpl, statusUpdateUrl).invoke()
        }

    override suspend fun fetchDownloadState(albumId: Long): Result<AlbumImageResponse> {
        val result = withContext(dispatcher) {
            FetchAlbumImageResult(this@ZenraRenDownloadRepositoryImpl, albumId).invoke()
        }
        // The dispatcher is left before the result is mapped, so this runs in the caller's
        // context, and a success is rewrapped with the same value.
        return when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Error -> {
                // Errors are logged here and still returned, so callers see them too.
                Timber.e(result.exception)
                result
            }
        }
    }

    /**
     * A missing or empty download URL becomes an Error; a missing status update URL is passed on
     * as an empty string.
     */
    override suspend fun postPakDlChallenge(
        trackId: Long,
        contentsCode: String,
        albumId: Long,
        pakType: String,
        bitRate: String,
    ): Result<DownloadUrlInfo> = withContext(dispatcher) {
        // Remote errors pass through unchanged; only a success reply is inspected.
        when (val result = remoteDataSource.postZenraRenDownloadUrl(trackId, contentsCode, albumId, pakType, bitRate)) {
            is Result.Error -> result
            is Result.Success -> {
                val url = result.value.downloadUrl
                if (url.isNullOrEmpty()) Result.Error(IllegalStateException("download url is empty"))
                else Result.Success(DownloadUrlInfo.ZenraRen(url, result.value.statusUpdateUrl.orEmpty()))
            }
        }
    }

    /**
     * This returns no value, so the caller gets no report of whether the update took effect.
     */
    override suspend fun updatePakDownloadStatus(path: String, albumId: Long) {
        withContext(dispatcher) {
            VideoThumbnailPathUpdate(this@ZenraRenDownloadRepositoryImpl, path, albumId).invoke()
        }
    }

    /**
     * This returns nothing, so callers cannot tell from the return value whether the update took
     * effect.
     */
    override suspend fun removeDownload(path: String, albumId: Long) {
        withContext(dispatcher) {
            // Mirrors updatePakDownloadStatus, but hands the path to the old-video helper instead.
            OldThumbnailPathUpdate(this@ZenraRenDownloadRepositoryImpl, path, albumId).invoke()
        }
    }
}
