package garraRel

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PakValidState
import garraRel.GarraRelViewModel.Event

class SelectedPlayAction(
    private val viewModel: GarraRelViewModel,
    private val content: Contents,
    private val contents: List<Contents>
) {
    /**
     * Checks the album's pak first; an Invalid state shows its message in a dialog, and every
     * other state plays the selected item.
     */
    suspend operator fun invoke() {
        when (val state = viewModel.pakUseCase.pakRepositoryAdapter.validatePak(viewModel.albumId)) {
            is PakValidState.Invalid ->
                viewModel.eventFlow.emit(Event.ShowPakInvalidDialog(state.message))
            else ->
                viewModel.eventFlow.emit(Event.PlaySelected(content, contents))
        }
    }
}
