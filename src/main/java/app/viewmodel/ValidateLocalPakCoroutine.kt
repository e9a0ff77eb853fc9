/*
 * Validates a local pak through the repository adapter and reports the outcome to the item view
 * model as a one-shot event.
 */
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
    viewModel: LocalMusicItemViewModel
) {
    // Validation uses the pak's id, and each outcome sets exactly one event.
    when (val state = pakUseCase.pakRepositoryAdapter.validate(pak.pakId)) {
        is PakValidState.Valid -> {
            // The cast assumes a valid pak is a LocalPakMusicImpl, so any other LocalPak type
            // throws here.
            viewModel.playEventData.value = Event(pak as LocalPakMusicImpl)
        }

        is PakValidState.Invalid -> {
            viewModel.messageData.value = Event(state.message)
        }

        is PakValidState.Error -> {
            postEvent("認証エラーが発生しました。", viewModel.messageData)
        }
    }
}
