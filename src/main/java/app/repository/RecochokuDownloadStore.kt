package app.repository

interface RecochokuDownloadStore {
    /**
     * Download calls suspend and return untyped results. The setting accessors below are plain
     * synchronous calls.
     */
    suspend fun requestDownload(
        productId: Long,
        deviceId: String,
        fileName: String,
        contentType: String,
        locale: String,
        fileSize: Long
    ): Any

    suspend fun fetchDownloadStatus(
        statusUrl: String
    ): Any

    fun hasPendingDownload(): Boolean
    fun canDownload(): Boolean
    fun getRetryCount(): Int
    fun saveJson(json: String)
    fun setAllowCellular(allow: Boolean)
    fun setDownloadPaused(paused: Boolean)
    fun setCount(count: Int)
    fun setAutoDownload(enabled: Boolean)
    fun getLastDownloadId(): String
    fun isEnabled(): Boolean
}
