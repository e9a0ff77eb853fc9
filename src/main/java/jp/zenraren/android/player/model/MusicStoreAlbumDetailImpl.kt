/*
 * Plain value holder for album detail; EMPTY is a shared placeholder built from the album's own
 * EMPTY and an empty disc list.
 */
package jp.zenraren.android.player.model

data class MusicStoreAlbumDetailImpl(
    override val album: MusicStoreRightsAlbumImpl,
    override val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>,
) : MusicStoreAlbumDetail {
    companion object {
        val EMPTY = MusicStoreAlbumDetailImpl(
            MusicStoreRightsAlbumImpl.EMPTY,
            emptyList()
        )
    }
}
