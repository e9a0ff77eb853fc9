package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalMusic

/**
 * Compares by durationMs, despite the class name.
 */
class LocalMusicSortKeyComparator : Comparator<LocalMusic> {
    override fun compare(o1: LocalMusic, o2: LocalMusic): Int {
        return ComparisonUtils.compareNullable(
            key1 = o1.durationMs,
            key2 = o2.durationMs
        )
    }
}
