/*
 * An album plus its contents, grouped as pairs of disc number and that disc's items.
 */
package jp.zenraren.android.player.model

interface MusicStoreAlbumDetail {
    val album: MusicStoreRightsAlbumImpl
    val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>
}
