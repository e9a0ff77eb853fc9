/*
 * Pairs an album with its contents grouped by disc number; EMPTY combines the empty album with no
 * groups.
 */
package jp.zenraren.android.player.model

/**
 * アルバムの詳細情報
 * アルバム情報と紐づく曲情報を含むクラス
 */
internal data class MurketAlbumDetailImpl(
    override val album: MurketRightsAlbumImpl,
    private val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>,

) : MurketAlbumDetail {
    companion object {
        val EMPTY = MurketAlbumDetailImpl(
            MurketRightsAlbumImpl.EMPTY,
            mixedContentsListGroupByDiscNo = emptyList()
        )
    }

    /**
     * Returns the constructor's grouped list itself, in its given order.
     */
    override val groupedContents: List<Pair<Int, List<Contents>>>
        get() = mixedContentsListGroupByDiscNo
}
