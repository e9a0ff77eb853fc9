/*
 * Asks the store repository to run deleteDevUserDevices for one store's id and routes the result.
 * An error goes to the view model's apiErrorHandler, and a success value is posted as a message
 * Event.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel

/**
 * MurketStoreListViewModel.deleteDevUserDevices() のコルーチン本体。
 */
internal class DeleteDevUserDevicesCoroutine(
    private val viewModel: MurketStoreListViewModel,
    private val store: MurketStore,
) {
    suspend fun invoke() {
        val storeId = store.storeId
        val result =
            viewModel.murketStoreUseCase.murketStoreRepository
                .deleteDevUserDevices(storeId)
        // Any other Result case is ignored and shows no message.
        when (result) {
            is Result.Error -> {
                val exception = result.exception
                viewModel.apiErrorHandler.handle(exception)
            }

            is Result.Success -> {
                viewModel.messageEvent.value = Event(result.value)
            }

            else -> {}
        }
    }
}
