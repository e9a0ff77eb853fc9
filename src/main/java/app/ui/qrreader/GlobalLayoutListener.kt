/*
 * Resumes a waiting coroutine at the first global layout pass that finds the view with non-zero
 * width and height, and unregisters itself at that point.
 */
package app.ui.qrreader

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GlobalLayoutListener(
    private val view: View,
    private val continuation: Continuation<Unit>
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    private var resumed = false

    override fun onGlobalLayout() {
        // Passes that leave either size at zero keep the listener registered.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The continuation may only be resumed once
            if (resumed) {
                return
            }
            resumed = true
            continuation.resume(Unit)
        }
    }
}
