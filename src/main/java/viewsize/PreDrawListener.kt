/*
 * Polls the view's size on each pre-draw pass and, once known, detaches itself and resumes the
 * waiting coroutine with it.
 */
package viewsize

import android.view.ViewTreeObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PreDrawListener(
    private val view: ViewSizeResolver<*>,
    private val observer: ViewTreeObserver,
    private val continuation: Continuation<Size>
) : ViewTreeObserver.OnPreDrawListener {

    private var resumed: Boolean = false

    override fun onPreDraw(): Boolean {
        val size = view.size
        if (size != null) {
            view.removeListener(observer, this)

            // The flag stops a second resume if another pre-draw arrives first.
            if (!resumed) {
                resumed = true
                continuation.resume(size)
            }
        }
        // Returning true lets the draw proceed.
        return true
    }
}
