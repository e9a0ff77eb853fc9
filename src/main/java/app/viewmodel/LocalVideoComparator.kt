/*
 * Orders LocalVideo items by sortKey through ComparisonUtils.compareNullable, which also decides
 * where null keys go.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalVideo

internal class LocalVideoComparator<T> : Comparator<LocalVideo> {
    override fun compare(a: LocalVideo, b: LocalVideo) =
        ComparisonUtils.compareNullable(a.sortKey, b.sortKey)
}
