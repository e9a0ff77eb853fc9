/*
 * Shows an image that can be pinch-zoomed between 1x and 5x and panned by dragging. onTouchEvent
 * feeds every event to a ScaleGestureDetector and a GestureDetector, whose callbacks write the
 * shared scaleMode, currentScale, offsets and focus points. onDraw then scales the canvas around a
 * pivot built from those fields. scaleMode is ZOOM from onScaleBegin to onScaleEnd and otherwise
 * follows the touch as DRAG or NONE, which keeps panning and zooming apart.
 */
package jp.zenraren.android.player.ui.view.scalable

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import app.pdf.TouchMode
import logging.Logger

class ScalableImageViewer(context: Context, attrs: AttributeSet?)
    : AppCompatImageView(context, attrs, 0), ScaleModeOwner,
    ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener
{

    val scaleGestureDetector: ScaleGestureDetector
    val gestureDetector: GestureDetector

    var currentScale = 1f           // 1 以下に縮小されないようにする
    var offsetX = 0f
    var offsetY = 0f

    override var scaleMode: TouchMode = TouchMode.NONE

    // Focus used by the previous draw; onDraw copies currentFocusPoint here after each draw.
    var lastFocusPoint = PointF(0f, 0f)
    var currentFocusPoint = PointF(0f, 0f)

    init {
        scaleGestureDetector = ScaleGestureDetector(
            context,
            this,
        )
        gestureDetector = GestureDetector(
            context,
            this,
        )
        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, so the view keeps getting
        // the gesture's later events.
        isFocusable = true
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()

        // 中心からのオフセット.
        val x = (currentFocusPoint.x + lastFocusPoint.x) / currentScale
        val y = (currentFocusPoint.y + lastFocusPoint.y) / currentScale
        lastFocusPoint.set(currentFocusPoint)

        canvas.scale(currentScale, currentScale, offsetX + x, offsetY + y)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onDown(event: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent, velocityX: Float,
        velocityY: Float
    ): Boolean {
        return true
    }

    override fun onLongPress(event: MotionEvent) {

    }

    override fun onScroll(
        e1: MotionEvent?, event2: MotionEvent, distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Only pans in DRAG mode. distanceX is the previous minus the current position, so
        // dragging right by 10 lowers offsetX by 10 and shifts the pivot.
        if(scaleMode == TouchMode.DRAG) {
            offsetX += distanceX
            offsetY += distanceY
            invalidate()
        }
        return true
    }

    override fun onShowPress(event: MotionEvent) {

    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if(isZoom()) {
            // Example: 4.0 × 1.5 = 6.0 clamps to 5.0, and 1.2 × 0.5 = 0.6 clamps to 1.0.
            currentScale = (currentScale * detector.scaleFactor)
                // Prevent our view from becoming too small //
                .coerceAtLeast(1.0f)
                .coerceAtMost(5.0f)

            // Back at 1x the pan offsets are cleared, so a later zoom starts without stale
            // panning.
            if (currentScale == 1f) {
                offsetX = 0f
                offsetY = 0f
            }

            currentFocusPoint.set(detector.focusX, detector.focusY)

            Logger.debug("onScale: scale=$currentScale, pivot=$currentFocusPoint")
            invalidate()
        }

        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        scaleMode = TouchMode.ZOOM
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        scaleMode = TouchMode.NONE
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detectors run first so onScaleBegin can set ZOOM before the switch below, which then
        // leaves the mode alone until onScaleEnd.
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        when(!isZoom()) {
            true -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> scaleMode = TouchMode.DRAG
                    MotionEvent.ACTION_UP -> scaleMode = TouchMode.NONE
                    MotionEvent.ACTION_CANCEL -> scaleMode = TouchMode.NONE
                }
            }
            else -> { /*nop*/}
        }

        // At 1x the parent may take the gesture, for example to scroll; when zoomed, this view
        // keeps it for panning.
        when(currentScale == 1f) {
            true -> { parent.requestDisallowInterceptTouchEvent(false) }
            false -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onTouchEvent(event)
    }
}
