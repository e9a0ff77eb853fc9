/*
 * Either a list of local albums to show, or NoAlbums.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalAlbum

sealed interface AlbumsState {
    data class HasAlbums(val albumList: List<LocalAlbum> = emptyList()) : AlbumsState

    object NoAlbums : AlbumsState
}
