/*
 * Pairs an album with its contents grouped under disc numbers.
 */
package jp.zenraren.android.player.model

interface ZenraRenAlbumDetail {
    val album: ZenraRenRightsAlbumImpl
    val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>
}
