/*
 * Plays one chosen item within its list once the pak of the view model's album passes validation.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PakValidState
import library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModel.Event

class SelectedPlayAction(
    private val viewModel: LibraryPakAlbumDetailViewModel,
    private val content: Contents,
    private val contents: List<Contents>
) {
    suspend operator fun invoke() {
        // An Invalid state shows its message in a dialog instead; any other state emits the play
        // event.
        when (val state = viewModel.pakUseCase.pakRepositoryAdapter.validate(viewModel.albumId)) {
            is PakValidState.Invalid ->
                viewModel.events.emit(Event.ShowPakInvalidDialog(state.message))
            else ->
                viewModel.events.emit(Event.PlaySelected(content, contents))
        }
    }
}
