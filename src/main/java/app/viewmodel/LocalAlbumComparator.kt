/*
 * Orders local albums by album name, passing both names, which may be null, to
 * ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalAlbum

class LocalAlbumComparator : Comparator<LocalAlbum> {

    override fun compare(o1: LocalAlbum, o2: LocalAlbum): Int =
        ComparisonUtils.compareNullable(o1.albumName, o2.albumName)
}
