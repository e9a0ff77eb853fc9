package app.viewmodel

import app.domain.PakUseCase
import app.util.postEvent
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.PakValidState

internal suspend fun validateLocalPak(
    pakUseCase: PakUseCase,
    pak: LocalPak,
    viewModel: ItemLocalMusicViewModel
) {
    // Validation uses the pak's title3, and each outcome sets exactly one event.
    when (val state = pakUseCase.pakValidator.validate(pak.title3)) {
        is PakValidState.Valid -> {
            // Assumes a valid pak is a LocalPakMusicImpl; any other LocalPak throws
            // ClassCastException.
            viewModel.playEvent.value = Event(pak as LocalPakMusicImpl)
        }

        is PakValidState.Invalid -> {
            viewModel.messageEvent.value = Event(state.message)
        }

        is PakValidState.Error -> {
            "認証エラーが発生しました。".postEvent(viewModel.messageEvent)
        }
    }
}
