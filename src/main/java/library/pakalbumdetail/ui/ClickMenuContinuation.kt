/*
 * Handles a per-item menu click by emitting ShowMenu for that contents item through _event.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.Contents

internal suspend fun LibraryPakAlbumDetailViewModel.onClickMenu(contents: Contents) {
    _event.emit(LibraryPakAlbumDetailViewModel.Event.ShowMenu(contents))
}
