/*
 * Orders LocalArtist values by sortKey via compareNullable; non-LocalArtist elements throw
 * ClassCastException at the cast.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalArtist

/**
 * [LocalArtist] を並べ替えキーで比較する Comparator。
 */
class LocalArtistComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int =
    ComparisonUtils.compareNullable((a as LocalArtist).sortKey, (b as LocalArtist).sortKey)
}
