/*
 * Describes one laid-out item by its index, offset and size, with a toString that lists all three.
 */
package snapper.fling

abstract class SnapperLayoutItemInfo {
    abstract val index: Int
    abstract val offset: Int
    abstract val size: Int

    override fun toString(): String =
        "SnapperLayoutItemInfo(index=$index, offset=$offset, size=$size)"
}
