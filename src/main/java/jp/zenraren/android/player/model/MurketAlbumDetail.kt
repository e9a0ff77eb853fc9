/*
 * Pairs a rights album with optional contents grouped under integer keys.
 */
package jp.zenraren.android.player.model

interface MurketAlbumDetail {
    val album: MurketRightsAlbumImpl
    val groupedContents: List<Pair<Int, List<Contents>>>?
}
