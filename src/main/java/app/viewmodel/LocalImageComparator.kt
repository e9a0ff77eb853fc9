package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalImage

/**
 * Orders images by sortKey; null placement is decided by compareNullable.
 */
class LocalImageComparator : Comparator<LocalImage> {
    override fun compare(o1: LocalImage, o2: LocalImage): Int {
        return ComparisonUtils.compareNullable(
            key1 = o1.sortKey,
            key2 = o2.sortKey
        )
    }
}
