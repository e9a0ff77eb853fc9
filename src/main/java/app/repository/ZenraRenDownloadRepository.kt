package app.repository

import jp.zenraren.android.player.model.Result

/**
 * Repository interface for ZenraRen download operations.
 *
 * @see ZenraRenDownloadRepositoryImpl for the actual implementation.
 */
interface ZenraRenDownloadRepository {
    suspend fun fetchZenraRenDownload(trackId: String): Result<DownloadLinkEntity>
    suspend fun fetchDownloadState(trackId: Long): Result<DownloadStatusEntity>
    /**
     * This returns a plain String rather than a Result, so it cannot signal failure as
     * Result.Error. The same holds for fetchAlbumImage.
     */
    suspend fun postPakDlChallenge(
        groupId: Long,
        groupName: String,
        trackId: Long,
        downloadPathType: String,
        accessToken: String,
    ): String
    suspend fun fetchAlbumImage(url: String): String
    suspend fun updatePakDownloadStatus(trackId: String, volumeId: Long)
    suspend fun removeDownload(trackId: String, volumeId: Long)
}
