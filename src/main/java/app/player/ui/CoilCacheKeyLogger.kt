/*
 * Builds a multi-line report of one image request's URL and custom cache key plus the loader's
 * memory and disk cache sizes. It then writes the report as one debug log entry. The coroutine
 * scope passed in is never used.
 */
package app.player.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Coilのキャッシュキーとキャッシュサイズをログに出力する
 */
class CoilCacheKeyLogger(
    val originalUrl: String,
    val customCacheKey: String?,
    val imageLoader: coil.ImageLoader
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit {
        val info = buildString {
            append("=== Coil Cache Key Info ===\n")
            append("Original URL: $originalUrl\n")
            append("Custom Cache Key: $customCacheKey\n")
            
            // If the loader has no memory or disk cache, that section is left out. A null key
            // prints as "null".
            imageLoader.memoryCache?.let { memCache ->
                append("Memory Cache Size: ${memCache.size} bytes\n")
                append("Memory Cache Max Size: ${memCache.maxSize} bytes\n")
            }
            
            imageLoader.diskCache?.let { diskCache ->
                append("Disk Cache Size: ${diskCache.size} bytes\n")
                append("Disk Cache Max Size: ${diskCache.maxSize} bytes\n")
            }
            
            append("=========================\n")
        }
        
        timber.log.Timber.tag("CoilCacheKey").d(info)
    }
}
