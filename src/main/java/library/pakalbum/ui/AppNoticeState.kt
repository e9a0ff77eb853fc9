/*
 * Suspending action bound to one album; each call emits AlbumClicked with that album to the view
 * model.
 */
package library.pakalbum.ui

import jp.zenraren.android.player.model.LocalAlbum

class AppNoticeState(
    private val viewModel: LibraryPakAlbumListViewModel,
    private val album: LocalAlbum,
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.emit(LibraryPakAlbumListViewModel.Event2.AlbumClicked(album))
    }
}
