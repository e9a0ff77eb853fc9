/*
 * Starts dragging its row through the adapter's ItemTouchHelper when a touch goes down on the
 * handle, and consumes every touch event.
 */
package app.ui.adapter

import android.view.MotionEvent
import android.view.View
import app.ui.viewholder.BindingViewHolder

class MusicDragTouchListener(
    private val adapter: PlaybackListAdapter,
    private val holder: BindingViewHolder<*>
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) adapter.itemTouchHelper.startDrag(holder)
        return true
    }
}
