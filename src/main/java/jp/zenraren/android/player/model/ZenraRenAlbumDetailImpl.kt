package jp.zenraren.android.player.model

data class ZenraRenAlbumDetailImpl(
    override val album: ZenraRenRightsAlbumImpl,
    override val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>
) : ZenraRenAlbumDetail {
    companion object {
        /**
         * Shared instance built from ZenraRenRightsAlbumImpl.EMPTY with no disc groups.
         */
        val EMPTY = ZenraRenAlbumDetailImpl(ZenraRenRightsAlbumImpl.EMPTY, emptyList())
    }
}
