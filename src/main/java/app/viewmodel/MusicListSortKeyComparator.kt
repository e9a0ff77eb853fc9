/*
 * Orders LocalMusic by sortKey and leaves null handling to ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import java.util.Comparator
import jp.zenraren.android.player.model.LocalMusic

class MusicListSortKeyComparator<T> : Comparator<LocalMusic> {
    override fun compare(a: LocalMusic, b: LocalMusic): Int {
        return ComparisonUtils.compareNullable(a.sortKey, b.sortKey)
    }
}
