package garraRel

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PakValidState

internal suspend fun GarraRelViewModel.onClickAllPlay(contents: List<Contents>) {
    // Validity is checked on each call for albumId; only Invalid blocks playback, and every other
    // state plays all.
    when (val state = pakUseCase.pakRepositoryAdapter.getPakValidState(albumId)) {
        is PakValidState.Invalid -> {
            _event.emit(GarraRelViewModel.Event.ShowPakInvalidDialog(state.message))
        }

        else -> {
            _event.emit(GarraRelViewModel.Event.PlayAll(contents))
        }
    }
}
