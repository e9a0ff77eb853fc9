/*
 * Starts shuffle playback of the given contents after checking the pak of the view model's album.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PakValidState
import library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModel.Event

class ClickShuffleAction(
    private val viewModel: LibraryPakAlbumDetailViewModel,
    private val content: List<Contents>
) {
    suspend operator fun invoke() {
        // Only an Invalid state blocks playback and shows its message in a dialog; every other
        // state emits the shuffle event.
        when (val state =
            viewModel.pakUseCase.pakRepositoryAdapter.validate(viewModel.albumId)) {
            is PakValidState.Invalid ->
                viewModel.events.emit(Event.ShowPakInvalidDialog(state.message))
            else ->
                viewModel.events.emit(Event.PlayShuffle(content))
        }
    }
}
