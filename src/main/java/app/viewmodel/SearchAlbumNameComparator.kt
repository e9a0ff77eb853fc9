/*
 * Orders albums by albumName, leaving null handling and the comparison itself to
 * ComparisonUtils.compareNullable.
 */
package app.viewmodel

import app.domain.ComparisonUtils
import jp.zenraren.android.player.model.LocalAlbum

internal class SearchAlbumNameComparator : Comparator<LocalAlbum> {
    override fun compare(localAlbum: LocalAlbum, localAlbum2: LocalAlbum): Int {
        return ComparisonUtils.compareNullable(localAlbum.albumName, localAlbum2.albumName)
    }
}
