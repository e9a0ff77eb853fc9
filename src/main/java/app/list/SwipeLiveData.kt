/*
 * Turns touch gestures into a LiveData direction value. The caller must pass touch events to
 * detector, which calls GestureListener. The listener sets a FLING_* direction for long, fast,
 * mostly straight flings and SINGLE_TAP for taps. Observers see the last gesture set.
 */
package app.list

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.lifecycle.LiveData
import app.di3.InjectingApplication
import kotlin.math.abs

class SwipeLiveData(context: InjectingApplication) : LiveData<SwipeLiveData.SwipeDirection?>() {

    val detector = GestureDetector(context, GestureListener())

    val emitter = Emitter()

    enum class SwipeDirection {
        FLING_UP,
        FLING_DOWN,
        FLING_RIGHT,
        FLING_LEFT,
        SINGLE_TAP
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true lets the detector keep tracking the gesture, so flings and taps can be
         * reported.
         */
        override fun onDown(event: MotionEvent): Boolean {
            return true
        }

        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without the starting down event, no direction can be computed.
            if (event1 == null) {
                return false
            }
            try {
                val diffY = event2.y - event1.y
                val diffX = event2.x - event1.x
                val swipeThresholdVelocity = 200
                val swipeThresholdDistance = 200
                val swipeMinDistance = 40
                val swipeThresholdVelocityY = abs(velocityY)
                val swipeThresholdVelocityX = abs(velocityX)
                // A horizontal fling needs more than 200 px along X, under 200 px along Y and over
                // 200 px/s. For example, dx=250, dy=50 and vx=800 gives FLING_RIGHT. Diagonal
                // moves over 200 on both axes set nothing.
                if (abs(diffX) > swipeThresholdDistance && abs(diffY) < swipeThresholdDistance) {
                    if (event2.x - event1.x > swipeMinDistance && abs(swipeThresholdVelocityX) > swipeThresholdVelocity) {
                        value =
                            SwipeDirection.FLING_RIGHT
                    } else if (event1.x - event2.x > swipeMinDistance && abs(swipeThresholdVelocityX) > swipeThresholdVelocity) {
                        value = SwipeDirection.FLING_LEFT
                    }
                } else if (abs(diffY) > swipeThresholdDistance && abs(diffX) < swipeThresholdDistance) {
                    if (event2.y - event1.y > swipeMinDistance && abs(swipeThresholdVelocityY) > swipeThresholdVelocity) {
                        value = SwipeDirection.FLING_DOWN
                    } else if (event1.y - event2.y > swipeMinDistance && abs(swipeThresholdVelocityY) > swipeThresholdVelocity) {
                        value = SwipeDirection.FLING_UP
                    }
                }
            } catch (exception: Exception) {
                // Errors while reading the gesture are ignored
            }
            // The fling is not reported as consumed, even when a direction was set.
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Each tap sets SINGLE_TAP again, so observers are notified on every tap.
            value = SwipeDirection.SINGLE_TAP
            return super.onSingleTapUp(e)
        }
    }

    init {
        // Setting null here means an observer's first value is null rather than a direction.
        value = null
    }

    companion object {
    }

    inner class Emitter
}
