/*
 * Bitmap cache contract that takes no ts on put and also reports how many entries it holds and a
 * size.
 */
package cache.bitmap

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key
import coil.memory.MemoryCache.Value

interface SizedBitmapCache {
    fun put(key: Key, bitmap: Bitmap, extras: Map<String, Any?>)

    operator fun get(key: Key): Value?

    fun trim(level: Int)

    fun entryCount(): Int

    fun getSize(): Int
}
