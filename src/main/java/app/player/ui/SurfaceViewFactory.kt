/*
 * Builds each SurfaceView for video output: drawn above the window, marked secure, transparent,
 * given a new holder callback, and neither clickable nor focusable.
 */
package app.player.ui

import android.content.Context
import android.graphics.PixelFormat
import android.view.SurfaceView

class SurfaceViewFactory : (Context) -> SurfaceView {
    override fun invoke(context: Context): SurfaceView =
        SurfaceView(context).also {
            it.setZOrderOnTop(true)
            // Keeps the surface's contents out of screenshots and off non-secure displays.
            it.setSecure(true)
            it.holder.setFormat(PixelFormat.TRANSPARENT)
            it.holder.addCallback(SurfaceHolderCallback())
            it.isClickable = false
            it.isFocusable = false
        }

    companion object {
        val FACTORY = SurfaceViewFactory()
    }
}
