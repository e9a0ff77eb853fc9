/*
 * Runs the two server actions on the injected dispatcher by handing this repository to an action
 * object, and maps each setting accessor onto one AppSettings property. Getters and setters pair
 * up on shared properties whose names differ from the method names, and nullable settings fall
 * back to 0 or an empty string.
 */
package app.repository

import app.preferences.AppSettings
import jp.zenraren.android.player.data.api.client.RecochokuDownloadRemoteDataSource
import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RecochokuDownloadRepositoryImpl(
        val remoteDataSource: RecochokuDownloadRemoteDataSource,
        private val config: AppSettings,
        private val dispatcher: CoroutineDispatcher
) : RecochokuDownloadRepository {

    override suspend fun requestDownload(
        trackId: Long,
        rightsNumber: String,
        trackType: String,
        rightsIdType: String,
        quality: String,
        albumId: Long
    ): Result<DownloadUrlInfo> {
        // The whole action runs on the injected dispatcher, and the caller resumes on its own
        // context afterwards.
        return withContext(dispatcher) {
            // A new action is built for each call and given this repository plus all six arguments
            // in the same order.
            FetchRecochokuDownloadUrlAction(
                this@RecochokuDownloadRepositoryImpl,
                trackId,
                rightsNumber,
                trackType,
                rightsIdType,
                quality,
                albumId
            ).invoke()
        }
    }

    /**
     * Reads isAllDownloading, the setting setAllowCellular writes, so it returns whatever was last
     * passed there.
     */
    override fun hasPendingDownload(): Boolean {
        return config.isAllDownloading
    }

    /**
     * Shares isLastAllDownload with setDownloadPaused.
     */
    override fun canDownload(): Boolean {
        return config.isLastAllDownload
    }

    /**
     * Falls back to 0 when the setting returns null.
     */
    override fun getRetryCount(): Int {
        // This is the same setting setCount writes; an unset value reads as 0.
        return config.numberOfDownloadsRemaining ?: 0
    }

    override fun saveJson(json: String) {
        config.allDownloadCacheForRecochoku = json
    }

    override fun setAllowCellular(allow: Boolean) {
        config.isAllDownloading = allow
    }

    override fun setDownloadPaused(paused: Boolean) {
        config.isLastAllDownload = paused
    }

    override suspend fun fetchDownloadStatus(
        statusUrl: String
    ): Result<Unit> {
        // Runs on the same injected dispatcher as requestDownload.
        return withContext(dispatcher) {
            StatusUpdateAction(this@RecochokuDownloadRepositoryImpl, statusUrl).invoke()
        }
    }

    override fun setCount(count: Int) {
        config.numberOfDownloadsRemaining = count
    }

    override fun setAutoDownload(enabled: Boolean) {
        config.isSectionDownloading = enabled
    }

    /**
     * Reads the setting saveJson writes, so it returns the last JSON saved.
     */
    override fun getLastDownloadId(): String {
        // Falls back to "" when the setting returns null, so callers never see null.
        return config.allDownloadCacheForRecochoku ?: ""
    }

    /**
     * Reads the flag setAutoDownload writes.
     */
    override fun isEnabled(): Boolean {
        return config.isSectionDownloading
    }
}
