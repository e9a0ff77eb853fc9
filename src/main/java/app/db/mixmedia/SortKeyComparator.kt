/*
 * Any argument that is not an OldPlaylistMember, null included, throws on the cast before
 * compareValues runs.
 */
package app.db.mixmedia


/**
 * Orders [OldPlaylistMember] rows by their playOrder.
 */
class SortKeyComparator<T> : Comparator<Any?> {

    override fun compare(other: Any?, another: Any?): Int {
        return compareValues(
            (other as OldPlaylistMember).playOrder,
            (another as OldPlaylistMember).playOrder
        )
    }
}
