/*
 * Orders LocalMusic items by sortKey and delegates to ComparisonUtils.compareNullable, since the
 * keys may be null.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalMusic
import java.util.Comparator

/**
 * [LocalMusic] を sortKey で比較する Comparator。
 */
class MusicSortKeyComparator<T> : Comparator<LocalMusic> {
    override fun compare(a: LocalMusic, b: LocalMusic): Int {
        return ComparisonUtils.compareNullable(a.sortKey, b.sortKey)
    }
}
