package garraRel

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PakValidState

internal suspend fun GarraRelViewModel.onClickAllPlay(contents: List<Contents>) {
    // Validity is checked on each call for the album's PAK (albumId holds the PAK id); only Invalid blocks playback, and every other
    // state plays all.
    when (val state = pakUseCase.pakRepositoryAdapter.validate(albumId)) {
        is PakValidState.Invalid -> {
            events.emit(GarraRelViewModel.Event.ShowPakInvalidDialog(state.message))
        }

        else -> {
            events.emit(GarraRelViewModel.Event.PlayAll(contents))
        }
    }
}
