/*
 * Callbacks for single and double taps, each given the tapped view.
 */
package app.ui.qrreader

import android.view.View

interface TapListener {
    fun onSingleTap(view: View)
    fun onDoubleTap(view: View)
}
