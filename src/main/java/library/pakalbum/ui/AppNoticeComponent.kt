/*
 * Suspending action that emits the view model's BackClicked event once per call.
 */
package library.pakalbum.ui

class AppNoticeComponent(
    private val viewModel: LibraryPakAlbumListViewModel,
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.emit(LibraryPakAlbumListViewModel.Event2.BackClicked)
    }
}
