/*
 * Declares a suspending source of a Size, annotated for calls on the main thread.
 */
package viewsize

import androidx.annotation.MainThread

interface SizeResolver {

    @MainThread
    suspend fun resolveSize(): Size
}
