package jp.zenraren.android.player.model

/**
 * レコチョクのアルバム詳細
 */
interface RecochokuAlbumDetail {
    /**
     * アルバム情報
     */
    val album: RecochokuRightsAlbumImpl

    /**
     * ディスク番号ごとのコンテンツ一覧
     */
    val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>
}
