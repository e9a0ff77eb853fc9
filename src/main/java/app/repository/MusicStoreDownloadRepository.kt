package app.repository

import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

/**
 * Music store download operations; each returns its answer wrapped in Result.
 */
interface MusicStoreDownloadRepository {
    /** Calls the status update URL handed out with a download URL. */
    suspend fun fetchDownloadStatus(statusUrl: String): Result<Unit>

    suspend fun requestDownload(
        trackId: Long,
        rightsNumber: String,
        trackType: String,
        rightsIdType: String,
        quality: String,
        albumId: Long,
    ): Result<DownloadUrlInfo.MusicStore>
}
