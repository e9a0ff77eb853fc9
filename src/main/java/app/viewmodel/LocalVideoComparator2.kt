/*
 * Orders LocalVideo values by sortKey and leaves the handling of null keys to
 * ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalVideo

class LocalVideoComparator2 : java.util.Comparator<LocalVideo> {

    override fun compare(o1: LocalVideo, o2: LocalVideo): Int {
        return ComparisonUtils.compareNullable(o1.sortKey, o2.sortKey)
    }
}
