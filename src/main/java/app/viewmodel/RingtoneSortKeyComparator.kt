/*
 * Orders LocalMusic items by their sortKey, delegating the comparison to
 * ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalMusic

class RingtoneSortKeyComparator<T : Comparable<T>?> : Comparator<LocalMusic?> {
    override fun compare(
        o1: LocalMusic?,
        o2: LocalMusic?
    ): Int {
        // A null item throws NullPointerException; only the sort keys themselves may be null.
        return ComparisonUtils.compareNullable(o1!!.sortKey, o2!!.sortKey)
    }
}
