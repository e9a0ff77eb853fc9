/*
 * Orders LocalMusic values by passing both sortKey values, nullable as they are, to
 * ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalMusic

class LocalMusicNameComparator : Comparator<LocalMusic> {
    override fun compare(o1: LocalMusic, o2: LocalMusic): Int {
        return ComparisonUtils.compareNullable(
            a = o1.sortKey,
            b = o2.sortKey
        )
    }
}
