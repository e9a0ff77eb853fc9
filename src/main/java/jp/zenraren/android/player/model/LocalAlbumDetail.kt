package jp.zenraren.android.player.model

import C4.Pair2

interface LocalAlbumDetail {
	/**
	 * Sections keep their list order, and each entry pairs an Int with a list of Contents.
	 */
	val sections : List<Pair2<Int, List<Contents>>>
	val album: LocalAlbum
}
