/*
 * Pairs a local album with its contents grouped into Int-tagged sections.
 */
package jp.zenraren.android.player.model

interface LocalAlbumDetail {
	val sections : List<Pair<Int, List<Contents>>>
	val album: LocalAlbum
}
