package app.db.mixmedia

import H3.u1_2

/**
 * Orders [OldPlaylistMember] rows by their playOrder.
 */
class SortKeyComparator<T> : Comparator<Any?> {

    /**
     * Both arguments must be OldPlaylistMember, or the cast throws ClassCastException.
     */
    override fun compare(other: Any?, another: Any?): Int {
        return u1_2.b(
            (other as OldPlaylistMember).playOrder,
            (another as OldPlaylistMember).playOrder
        )
    }
}
