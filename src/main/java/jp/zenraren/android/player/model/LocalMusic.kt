package jp.zenraren.android.player.model

/**
 * Every member here is abstract, so implementers must supply each value themselves.
 */
interface LocalMusic : Music {
    // ソートキー
    val sortKey: String
    // タイトル読み
    val titleReading2: String
    val trackId2: Long
    val msMediaId: Long

    // 再生ミリ秒
    val durationMs2: Long
    // ファイルサイズ
    val fileSize2: Long

    // アーティストソートキー
    val artistSortKey: String

    // アルバム名称読み
    val albumReading: String


    val isAvailable: Boolean

    // オフライン用であるか
    val isOffline: Boolean
}
