/*
 * Orders local albums by albumName, with nulls handled by ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalAlbum

class AlbumListNameComparator<T> : Comparator<LocalAlbum> {
    override fun compare(o1: LocalAlbum, o2: LocalAlbum): Int {
        return ComparisonUtils.compareNullable(o1.albumName, o2.albumName)
    }
}
