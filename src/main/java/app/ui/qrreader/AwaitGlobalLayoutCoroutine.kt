/*
 * Suspends until a global layout pass finds the view with non-zero measured size.
 */
package app.ui.qrreader

import android.view.View
import kotlin.coroutines.suspendCoroutine

internal suspend fun awaitGlobalLayout(view: View) {
    suspendCoroutine<Unit> { continuation ->
        view.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(view, continuation))
    }
}
