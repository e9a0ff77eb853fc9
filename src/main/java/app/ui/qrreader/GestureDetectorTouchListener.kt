/*
 * Feeds every touch event to the wrapped GestureDetector.
 */
package app.ui.qrreader

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureDetectorTouchListener(val gestureDetector: GestureDetector) :
    View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Consumes every event, so the view's own touch handling is skipped.
        return true
    }
}
