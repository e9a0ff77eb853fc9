/*
 * Declares how a track download URL is requested and its status checked, alongside plain getters
 * and setters for stored download settings.
 */
package app.repository

import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

interface RecochokuDownloadRepository {
    /**
     * Download calls suspend and return Results. The setting accessors below are plain
     * synchronous calls.
     */
    suspend fun requestDownload(
        trackId: Long,
        rightsNumber: String,
        trackType: String,
        rightsIdType: String,
        quality: String,
        albumId: Long
    ): Result<DownloadUrlInfo>

    /**
     * Result<Unit> reports only success or failure; no data comes back.
     */
    suspend fun fetchDownloadStatus(
        statusUrl: String
    ): Result<Unit>

    fun hasPendingDownload(): Boolean
    fun canDownload(): Boolean
    fun getRetryCount(): Int
    fun saveJson(json: String)
    fun setAllowCellular(allow: Boolean)
    fun setDownloadPaused(paused: Boolean)
    fun setCount(count: Int)
    fun setAutoDownload(enabled: Boolean)
    /**
     * Non-null by contract, so an absent stored value needs a fallback in implementations.
     */
    fun getLastDownloadId(): String
    fun isEnabled(): Boolean
}
