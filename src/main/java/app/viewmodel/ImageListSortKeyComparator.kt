/*
 * Orders LocalImage items by sortKey, leaving null handling to ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalImage

internal class ImageListSortKeyComparator<T> : Comparator<LocalImage> {
    override fun compare(
        o1: LocalImage,
        o2: LocalImage
    ) = ComparisonUtils.compareNullable(o1.sortKey, o2.sortKey)
}
