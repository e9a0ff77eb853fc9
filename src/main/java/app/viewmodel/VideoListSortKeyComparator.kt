/*
 * Orders LocalVideo items by their sortKey, leaving the comparison itself to
 * ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalVideo

class VideoListSortKeyComparator : Comparator<LocalVideo> {
    override fun compare(o1: LocalVideo, o2: LocalVideo): Int {
        return ComparisonUtils.compareNullable(o1.sortKey, o2.sortKey)
    }
}
