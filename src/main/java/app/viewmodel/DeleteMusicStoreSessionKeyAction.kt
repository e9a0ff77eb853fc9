/*
 * Deletes the stored session key through the web view model's login use case.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.WebViewModel

class DeleteMusicStoreSessionKeyAction(private val viewModel: WebViewModel) {
    suspend fun execute() {
        viewModel.loginUseCase.loginMusicStoreRepository.deleteSessionKey()
    }
}
