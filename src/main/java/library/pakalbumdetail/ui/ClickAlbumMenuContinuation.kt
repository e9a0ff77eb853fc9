/*
 * Handles an album menu click by emitting ShowAlbumMenu with the given detail on events.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.LocalPakAlbumDetail

internal suspend fun LibraryPakAlbumDetailViewModel.onClickAlbumMenu(detail: LocalPakAlbumDetail) {
    events.emit(LibraryPakAlbumDetailViewModel.Event.ShowAlbumMenu(detail))
}
