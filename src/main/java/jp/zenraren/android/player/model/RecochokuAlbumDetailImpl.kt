/*
 * Data-class implementation of the album detail that pairs the album with its contents grouped by
 * disc number; EMPTY is built from the album's own EMPTY value.
 */
package jp.zenraren.android.player.model

data class RecochokuAlbumDetailImpl(
    override val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>,
    override val album: RecochokuRightsAlbumImpl,
) : RecochokuAlbumDetail {
    /**
     * Hashes the album first and the disc groups second, the reverse of the constructor order.
     */
    override fun hashCode(): Int = 31 * album.hashCode() + mixedContentsListGroupByDiscNo.hashCode()

    override fun toString(): String =
        "RecochokuAlbumDetailImpl(album=$album, mixedContentsListGroupByDiscNo=$mixedContentsListGroupByDiscNo)"

    companion object {
        val EMPTY = RecochokuAlbumDetailImpl(
            mixedContentsListGroupByDiscNo = emptyList(),
            album = RecochokuRightsAlbumImpl.EMPTY,
        )
    }
}
