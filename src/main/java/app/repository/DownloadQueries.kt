package app.repository

import kotlinx.coroutines.flow.Flow

/**
 * Download lookups. The results are untyped, so callers must cast them.
 */
interface DownloadQueries {
    suspend fun fetchDownloadByKey(key: String): Any?
    suspend fun fetchDownloadsByList(list: List<Any>): Any?
    suspend fun fetchDownloadSuspend(id: Long, name: String, path: String): Any?
    fun observeDownloads(): Flow<Any?>
    suspend fun fetchDownloadsSuspend(list: List<Any>): Any?
}
