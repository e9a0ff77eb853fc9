/*
 * Orders LocalImage values by passing both sortKey values, nullable as they are, to
 * ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalImage

class LocalImageComparator : Comparator<LocalImage> {
    override fun compare(o1: LocalImage, o2: LocalImage): Int {
        return ComparisonUtils.compareNullable(
            a = o1.sortKey,
            b = o2.sortKey
        )
    }
}
