/*
 * Orders LocalMusic by durationMs through ComparisonUtils.compareNullable, which also decides
 * where missing values sort.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalMusic

class LocalMusicSortByNameComparator : java.util.Comparator<LocalMusic> {
    override fun compare(first: LocalMusic, second: LocalMusic): Int {
        return ComparisonUtils.compareNullable(first.durationMs, second.durationMs)
    }
}
