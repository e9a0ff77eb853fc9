/*
 * Lists the album kinds, each paired with a fixed Japanese label string.
 */
package jp.zenraren.android.player.model

enum class PakAlbumType(val label: String) {
    MUSIC("アルバム"),
    HIRES_MUSIC("ハイレゾアルバム"),
    VIDEO("ビデオアルバム"),
    IMAGE("フォトアルバム");
}
