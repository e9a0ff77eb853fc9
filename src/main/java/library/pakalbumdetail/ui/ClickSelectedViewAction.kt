/*
 * Emits a navigation event that opens the photo viewer on one selected image, together with the
 * full image list.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.LocalImage
import library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModel.Event

class ClickSelectedViewAction(
    private val viewModel: LibraryPakAlbumDetailViewModel,
    private val content: LocalImage,
    private val contents: List<LocalImage>
) {
    /**
     * This must run inside a coroutine because emit suspends.
     */
    suspend operator fun invoke() {
        viewModel.events.emit(Event.NavigateToPhotoViewer(content, contents))

    }

}
