/*
 * Waits 500 ms, then emits a DialogRequestImpl with code 101 through the view model's
 * dialogManager; cancelling the coroutine during the wait skips the request.
 */
package app.viewmodel

import jp.zenraren.android.player.dialog.DialogRequestImpl
import kotlinx.coroutines.delay

class ZenraRenLoginDialogCoroutine(
    private val zenraRenViewModel: AlbumListViewModel
) {
    suspend operator fun invoke() {
        delay(500)
        zenraRenViewModel.dialogManager.emitAction(DialogRequestImpl(101))
    }
}
