package app.repository

import jp.zenraren.android.player.data.api.response.AlbumImageResponse
import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

/**
 * Repository interface for ZenraRen download operations.
 *
 * @see ZenraRenDownloadRepositoryImpl for the actual implementation.
 */
interface ZenraRenDownloadRepository {
    /** Calls a status update URL; the answer's body is dropped. */
    suspend fun fetchZenraRenDownload(statusUpdateUrl: String): Result<Unit>
    /** The album jacket of albumId, as the server's base64 answer. */
    suspend fun fetchDownloadState(albumId: Long): Result<AlbumImageResponse>
    /** Asks the server for the download URL of a track and its status update URL. */
    suspend fun postPakDlChallenge(
        trackId: Long,
        contentsCode: String,
        albumId: Long,
        pakType: String,
        bitRate: String,
    ): Result<DownloadUrlInfo>
    /** Stores a saved jacket path on the local videos of albumId. */
    suspend fun updatePakDownloadStatus(path: String, albumId: Long)
    /** Stores a saved jacket path on the old app's videos of albumId. */
    suspend fun removeDownload(path: String, albumId: Long)
}
