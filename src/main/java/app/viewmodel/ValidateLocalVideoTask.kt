/*
 * Validates a local pak by its id and turns the result into a view model event, either a click
 * event that carries the pak or a message event.
 */
package app.viewmodel

import app.domain.PakUseCase
import app.util.postEvent
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.PakValidState

class ValidateLocalVideoTask(private val validator: PakUseCase, private val pak: LocalPak, private val viewModel: LocalVideoItemViewModel) {

    suspend fun run() {

        val result = validator.pakRepositoryAdapter.validate(pak.pakId)
        // For Valid, the pak must be a LocalPakVideoImpl or the cast throws. Error sends a fixed
        // message through postEvent instead of a direct assignment.
        when (result) {
            is PakValidState.Valid -> viewModel.clickEvent.value = Event(pak as LocalPakVideoImpl)
            is PakValidState.Invalid -> viewModel.messageEvent.value = Event(result.message)
            is PakValidState.Error -> postEvent("認証エラーが発生しました。", viewModel.messageEvent)
        }
    }
}
