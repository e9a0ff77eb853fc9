/*
 * Five download kinds, with IMAGE_PDF kept separate from IMAGE.
 */
package jp.zenraren.android.player.model

enum class DownloadType {
    MUSIC,
    RINGTONE,
    VIDEO,
    IMAGE,
    IMAGE_PDF
}
