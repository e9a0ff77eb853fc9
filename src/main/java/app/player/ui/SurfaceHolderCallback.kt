package app.player.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.SurfaceHolder

/**
 * Clears the secure overlay surface to transparent whenever it is created or resized, so it hides
 * nothing on screen while keeping its content out of screenshots.
 */
class SurfaceHolderCallback : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        clear(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        clear(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    private fun clear(holder: SurfaceHolder) {
        val canvas = holder.lockCanvas() ?: return
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        } finally {
            holder.unlockCanvasAndPost(canvas)
        }
    }
}
