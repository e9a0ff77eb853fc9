/*
 * Gives the first and last item indexes of a visible range, as passed to max-velocity providers.
 */
package snapper.fling

abstract class SnapperVisibleRange {
    abstract val startIndex: Int

    abstract val endIndex: Int
}
