/*
 * Orders local videos by sortKey, leaving null handling to ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalVideo

class LocalVideoComparator3<T> : Comparator<LocalVideo> {
    override fun compare(a: LocalVideo, b: LocalVideo) =
        ComparisonUtils.compareNullable(a.sortKey, b.sortKey)
}
