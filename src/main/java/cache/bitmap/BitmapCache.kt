/*
 * Contract for a keyed bitmap store that returns Coil MemoryCache values and reacts to memory trim
 * levels.
 */
package cache.bitmap

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key
import coil.memory.MemoryCache.Value

interface BitmapCache {
    fun put2(key: Key, bitmap: Bitmap, extras: Map<String, Any?>, ts: Int)

    operator fun get(key: Key): Value?

    fun trim(level: Int)
}
