/*
 * Starts a drag through the owner's touchHelper as soon as a finger goes down on the view, and
 * consumes every touch event by returning true.
 */
package app.ui.adapter

import android.view.MotionEvent
import android.view.View
import app.ui.viewholder.BindingViewHolder

/**
 * Adapter の Touch/Drag 操作の Listener.
 */
class TouchDragListener(
        val owner: MyPlaylistAdapter,
        val holder: BindingViewHolder<*>
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val owner = owner
        val holder = holder
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                owner.touchHelper.startDrag(holder)
            }
        }

        return true
    }
}
