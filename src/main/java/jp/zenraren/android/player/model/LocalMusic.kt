package jp.zenraren.android.player.model

/**
 * Every member here is abstract, so implementers must supply each value themselves.
 */
sealed interface LocalMusic : Music {
    // ソートキー
    val sortKey: String
    val msMediaId: Long
    // MediaStore アーティストID
    val msArtistId: Long

    // アーティストソートキー
    val artistSortKey: String?

    // MediaStore アルバムID
    val msAlbumId: Long
    // アルバム名称読み
    val albumReading: String
    // アルバムソートキー
    val albumSortKey: String

    // トラックID
    val cloudTrackId: String

    // 着うたであるか
    val isRingtone: Boolean
    val isHires: Boolean
    // 追加日時
    val addedDate: Long
}
