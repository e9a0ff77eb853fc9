/*
 * Groups the Reorderable interface that DragSwipeCallback casts its adapter to.
 */
package app.list

class ReorderContract {

    interface Reorderable {
        fun isMovable(position: Int): Boolean
        fun swap(fromPosition: Int, toPosition: Int)
        fun toIndex(position: Int): Int
    }

    companion object {
    }
}
