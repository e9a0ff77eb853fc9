/*
 * Adds tap handling that routes touches through a GestureDetector to a TapListener, and a
 * data-binding attribute that clips a view to a rounded rectangle.
 */
package app.ui.qrreader

import android.graphics.Outline
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import androidx.databinding.BindingAdapter

fun View.attachTapListener(tapListener: TapListener) {
    val gestureListener = object: GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            tapListener.onDoubleTap(view = this@attachTapListener)
            return true
        }

        // Fires only once the double-tap timeout passes without a second tap, so a double tap
        // never also reports a single tap.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            tapListener.onSingleTap(view = this@attachTapListener)
            return true
        }
    }
    val gestureDetector = GestureDetector(this.context, gestureListener)
    setOnTouchListener(GestureDetectorTouchListener(gestureDetector))
}

@BindingAdapter("setRoundOutline")
fun View.setRoundOutline(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Reads the view's current size each time the outline is requested.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    clipToOutline = true
}
