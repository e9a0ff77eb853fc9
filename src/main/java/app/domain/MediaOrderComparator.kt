/*
 * Orders mixed media items by a single integer key per item, comparing the two keys with
 * ComparisonUtils.compareNullable.
 */
package app.domain

import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video

/**
 * 音楽・動画・画像を混在したときの表示順を決める共通ルール。
 * 音楽・動画は 先頭の番号*10000 + 2番目の番号、画像は数値化できる sortKey(できなければ 0) をキーにする。
 */
class MediaOrderComparator : Comparator<@JvmSuppressWildcards Any?> {
    /**
     * For example, disc 2 track 5 gives 20005, which sorts after disc 1 track 9999 (19999). An
     * image whose sortKey is "abc", or any other object, gets key 0.
     */
    private fun orderKey(value: Any?): Int = when (value) {
        is Music -> value.discNo * 10000 + value.trackNo
        is Video -> value.discNo * 10000 + value.trackNo
        is LocalImage -> value.sortKey.toIntOrNull() ?: 0
        else -> 0
    }

    override fun compare(o1: Any?, o2: Any?): Int =
        ComparisonUtils.compareNullable(orderKey(o1), orderKey(o2))
}
