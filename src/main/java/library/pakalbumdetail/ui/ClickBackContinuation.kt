/*
 * Handles a back click by emitting Event.Idle through _event.
 */
package library.pakalbumdetail.ui

internal suspend fun LibraryPakAlbumDetailViewModel.onClickBack() {
    _event.emit(LibraryPakAlbumDetailViewModel.Event.Idle)
}
