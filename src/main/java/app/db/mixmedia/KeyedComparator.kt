package app.db.mixmedia

import H3.u1_2
import app.model.SortKeyItem

/**
 * Orders [OldPlaylist] rows by their sortOrder when [kind] is 0, otherwise
 * [SortKeyItem]s by their sortKey.
 */
class KeyedComparator(val kind: Int) : Comparator<Any?> {

    /**
     * With kind 0, both arguments must be OldPlaylist. With any other value, both must be
     * SortKeyItem, or the cast throws.
     */
    override fun compare(other: Any?, another: Any?): Int {
        return when (kind) {
            0 -> u1_2.b(
                (other as OldPlaylist).sortOrder,
                (another as OldPlaylist).sortOrder
            )
            else -> u1_2.b(
                (other as SortKeyItem).sortKey,
                (another as SortKeyItem).sortKey
            )
        }
    }
}
