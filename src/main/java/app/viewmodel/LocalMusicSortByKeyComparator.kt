/*
 * Orders LocalMusic by sortKey, leaving null handling to ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalMusic

class LocalMusicSortByKeyComparator : java.util.Comparator<LocalMusic> {
    override fun compare(first: LocalMusic, second: LocalMusic): Int {
        return ComparisonUtils.compareNullable(first.sortKey, second.sortKey)
    }
}
