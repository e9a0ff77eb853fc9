package app.repository

import jp.zenraren.android.player.data.api.client.AlbumImageRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenDownloadRemoteDataSource
import jp.zenraren.android.player.model.Result
import app.history.dao.LocalVideoDao
import app.history.dao.OldVideoDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Each operation switches to the injected dispatcher and hands the work to a helper object that
 * receives this repository.
 */
internal class ZenraRenDownloadRepositoryImpl(
    private val zenraRenDownloadDataSource: ZenraRenDownloadRemoteDataSource,
    private val albumImageDataSource: AlbumImageRemoteDataSource,
    private val config: LocalVideoDao,
    private val cache: OldVideoDao,
    private val dispatcher: CoroutineDispatcher,
) : ZenraRenDownloadRepository {
    override suspend fun fetchZenraRenDownload(trackId: String): Result<DownloadLinkEntity> =
        withContext(dispatcher) {
            VideoStatusUrlFetch(this@ZenraRenDownloadRepositoryImpl, trackId).fetch()
        }
    
    /**
     * Errors are logged through Timber before being returned. A success is rewrapped with the same
     * value, so callers get an equivalent Result either way.
     */
    override suspend fun fetchDownloadState(trackId: Long): Result<DownloadStatusEntity> {
        val result = withContext(dispatcher) {
            FetchAlbumImageResult(this@ZenraRenDownloadRepositoryImpl, trackId).fetch()
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Error -> {
                Timber.e(result.exception)
                result
            }
        }
    }

    override suspend fun postPakDlChallenge(
        groupId: Long,
        groupName: String,
        trackId: Long,
        downloadPathType: String,
        accessToken: String,
    ): String = withContext(dispatcher) {
        ZenraRenDownloadUrlContinuation(this@ZenraRenDownloadRepositoryImpl, groupId, groupName, trackId, downloadPathType, accessToken).fetch()
    }

    override suspend fun fetchAlbumImage(
        url: String
    ): String = withContext(dispatcher) {
        StatusUpdateContinuation(this@ZenraRenDownloadRepositoryImpl, url).fetch()
    }

    /**
     * This returns no value, so the caller gets no report of whether the status update succeeded.
     */
    override suspend fun updatePakDownloadStatus(trackId: String, volumeId: Long) {
        withContext(dispatcher) {
            VideoThumbnailPathUpdate(this@ZenraRenDownloadRepositoryImpl, trackId, volumeId).update()
        }
    }

    /**
     * This returns nothing, so callers cannot tell from the return value whether the removal took
     * effect.
     */
    override suspend fun removeDownload(trackId: String, volumeId: Long) {
        withContext(dispatcher) {
            OldThumbnailPathUpdate(this@ZenraRenDownloadRepositoryImpl, trackId, volumeId).update()
        }
    }
}
