/*
 * Holds bitmaps under Coil keys only through weak references. Each key maps to a list ordered by
 * generation, newest first, and get returns the newest bitmap still reachable. Cleared references
 * are purged on every eleventh call to put2 or get combined, and on severe trim levels. put2, get
 * and trim synchronize on the instance.
 */
package cache.bitmap

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import coil.memory.MemoryCache.Key
import coil.memory.MemoryCache.Value
import java.lang.ref.WeakReference

class MemoryBitmapCache : BitmapCache {
    @VisibleForTesting
    internal class CacheEntry(
        val identityHash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any?>,
        val generation: Int
    )

    private val entries = LinkedHashMap<Key, java.util.ArrayList<CacheEntry>>()
    private var putCount = 0

    @Synchronized
    override fun put2(key: Key, bitmap: Bitmap, extras: Map<String, Any?>, ts: Int) {
        val list = entries[key] ?: ArrayList<CacheEntry>().also {
            entries[key] = it
        }

        val identityHash = System.identityHashCode(bitmap)
        val newEntry = CacheEntry(identityHash, WeakReference(bitmap), extras, ts)

        // リストはts降順に保つ。挿入位置のエントリが同じbitmapなら上書きする
        val size = list.size
        var insertAt = -1
        // For example, with generations [5, 3], ts 4 and a new bitmap, index 0 is skipped and the
        // entry is inserted at 1, giving [5, 4, 3]. With ts 3 and the bitmap already at index 1,
        // that entry is replaced in place.
        for (i in 0..size - 1) {
            val cacheEntry = list.get(i)
            if (ts < cacheEntry.generation) {
                continue
            }
            // The identity hash is a quick filter and reference identity decides. A cleared entry
            // counts as a different bitmap.
            if (cacheEntry.identityHash != identityHash || cacheEntry.bitmapRef.get() !== bitmap) {
                insertAt = i
                break
            }
            list[i] = newEntry
            insertAt = i
            break
        }
        if (insertAt < 0) {
            insertAt = size
        }
        // CacheEntry has no equals override, so the reference check below is true only when the
        // loop already replaced that slot.
        if (insertAt == size) {
            list.add(newEntry)
        } else if (list[insertAt] == newEntry) {
            // 上書き済み
        } else {
            list.add(insertAt, newEntry)
        }
        // Post-increment compares the old count: starting from 0, the eleventh call sees 10 and
        // purges, which resets the counter.
        if (putCount++ >= 10) {
            purgeCleared()
        }
    }

    @Synchronized
    override fun get(key: Key): Value? {
        val list = entries[key] ?: return null

        var result: Value? = null
        for (i in 0..list.size - 1) {
            val entry = list.get(i)
            val bitmap = entry.bitmapRef.get()
            result = when {
                bitmap != null -> Value(bitmap, entry.extras as Map<String, Any>)
                else -> null
            }
            if (result != null) {
                break
            }
        }

        if (putCount++ >= 10) {
            purgeCleared()
        }
        return result
    }

    @Synchronized
    override fun trim(level: Int) {
        // Purges at RUNNING_LOW and above, such as RUNNING_CRITICAL or COMPLETE, except at
        // UI_HIDDEN. Only cleared references are dropped; live bitmaps stay.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            purgeCleared()
        }
    }

    @VisibleForTesting
    fun purgeCleared() {
        // Not synchronized itself. put2, get and trim call it while holding the instance lock.
        putCount = 0
        val iterator = entries.values.iterator() 
        while (iterator.hasNext()) {
            val list = iterator.next()
            if (list.size <= 1) {
                val cacheEntry = list.firstOrNull()
                if (cacheEntry?.bitmapRef?.get() == null) {
                    iterator.remove()
                }
                continue
            }

            val size = list.size
            var offset = 0
            for (i in 0..size - 1) {
                // offset counts removals so entryIdx follows the shifted elements. For [cleared,
                // B, cleared], the steps remove index 0, keep B at 0, then remove index 1, leaving
                // [B].
                val entryIdx = i - offset
                if (list.get(entryIdx).bitmapRef.get() == null) {
                    list.removeAt(entryIdx)
                    ++offset
                }
            }

            if (list.isEmpty()) {
                iterator.remove()
            }
        }

    }
}
