/*
 * Resolves a square Size whose sides both equal the larger screen dimension from the context's
 * display metrics.
 */
package viewsize

import android.content.Context

class ScreenSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun resolveSize(): Size {
        val dm = context.resources.displayMetrics
        // For a 1080x2340 display both sides become 2340 px.
        val maxSize = maxOf(dm.widthPixels, dm.heightPixels)
        val dimension = Dimension.Pixels(maxSize)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?) = this === other || other is ScreenSizeResolver && this.context == other.context

    override fun hashCode() = context.hashCode()
}
