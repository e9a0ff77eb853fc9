/*
 * Suspending action that emits the view model's SearchClicked event once per call.
 */
package library.pakalbum.ui

class SearchClickComponent(
    private val viewModel: LibraryPakAlbumListViewModel,
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.emit(LibraryPakAlbumListViewModel.Event2.SearchClicked)
    }
}
