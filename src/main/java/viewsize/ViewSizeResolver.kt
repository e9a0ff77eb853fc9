/*
 * Measures a wrapped View's width and height, minus padding when isSubtractPadding is true, and
 * suspends until a pre-draw pass gives both sides a usable value if the view is not yet laid out.
 * The size getter combines width and height and is null while either side is unknown; resolveSize
 * returns it at once or registers a PreDrawListener that rechecks it each pre-draw and resumes
 * with it. Cancelling the wait removes that listener.
 */
package viewsize

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver<T : View> : SizeResolver {

    val view: T

    override suspend fun resolveSize(): Size {
        val size = size
        if (size != null) {
            return size
        }

        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver

            val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Without this a cancelled wait would leave the listener attached, still holding the
            // view and continuation.
            continuation.invokeOnCancellation {
                removeListener(viewTreeObserver, preDrawListener)
            }
        }
    }

    fun removeListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        // A dead observer cannot be changed, so the listener is removed from the view's current
        // observer instead.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    fun isSubtractPadding() = true

    val width: Dimension?
        get() {
            val layoutParams = view.layoutParams
            // Missing layout params become -1, the value of MATCH_PARENT, so the measured width is
            // then used.
            val paramWidth = layoutParams?.width ?: -1
            val viewWidth = view.width
            val padding = if (isSubtractPadding()) view.paddingLeft + view.paddingRight else 0
            return calculateDimension(paramWidth, viewWidth, padding)
        }

    val height: Dimension?
        get() {
            val layoutParams = view.layoutParams
            val paramHeight = layoutParams?.height ?: -1
            val viewHeight = view.height
            val padding = if (isSubtractPadding()) view.paddingTop + view.paddingBottom else 0
            return calculateDimension(paramHeight, viewHeight, padding)
        }

    val size: Size?
        get() {
            // Either side still unknown makes the whole size null, which tells resolveSize to
            // wait.
            val width = width ?: return null
            val height = height ?: return null
            return Size(width, height)
        }

    companion object {
        // WRAP_CONTENT is undefined; otherwise the layout param, then the measured size, each minus padding.
        private fun calculateDimension(paramSize: Int, viewSize: Int, padding: Int): Dimension? {
            return when {
                paramSize == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
                // For example a width param of 200 with 16 px padding on each side gives
                // Pixels(168); MATCH_PARENT, or padding that uses up the param, falls through to
                // the measured size, and null means neither is positive yet.
                paramSize - padding > 0 -> Dimension.Pixels(paramSize - padding)
                viewSize - padding > 0 -> Dimension.Pixels(viewSize - padding)
                else -> null
            }
        }
    }
}
