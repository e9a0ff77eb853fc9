/*
 * Supports vertical drag-to-reorder on a RecyclerView whose adapter implements
 * ReorderContract.Reorderable, and swiping is turned off. Each move checks that both positions are
 * movable, maps them to local indices, swaps the data and notifies the adapter. It then publishes
 * the local index pair on the shared event LiveData. The dragged row is dimmed while held and
 * restored when released.
 */
package app.list

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.qrreader.EventLiveDataHolder
import jp.zenraren.android.player.model.Event

class DragSwipeCallback(private val adapter: RecyclerView.Adapter<*>) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    /**
     * With long press off, a drag starts only when ItemTouchHelper.startDrag is called explicitly.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.absoluteAdapterPosition
        val to = target.absoluteAdapterPosition
        // The cast throws if the adapter does not implement Reorderable; after it, the adapter is
        // smart-cast for the calls below.
        adapter as ReorderContract.Reorderable
        return if (adapter.isMovable(from) && adapter.isMovable(to)) {
            val fromLocal = adapter.toIndex(from)
            val toLocal = adapter.toIndex(to)
            adapter.swap(fromLocal, toLocal)

            adapter.notifyItemMoved(from, to)

            // The event carries local indices rather than adapter positions.
            EventLiveDataHolder.eventLiveData.value = Event(Pair(fromLocal, toLocal))

            true
        } else {
            // Returning false leaves the row where it was.
            false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // no-op
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.alpha = 0.5f
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = 1.0f
    }

}
