/*
 * Three display choices for album detail: skeleton screen, album detail, or nothing.
 */
package jp.zenraren.android.player.model

enum class ShowAlbumDetailStatus {
    SHOW_SKELETON_SCREEN, SHOW_ALBUM_DETAIL, NOT_SHOW_ALBUM
}
