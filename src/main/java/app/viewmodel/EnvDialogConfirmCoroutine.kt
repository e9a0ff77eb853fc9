/*
 * Saves the environment on the IO dispatcher and posts envEvent only after that save has finished,
 * including its 500 ms delay.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * EnvDialogViewModel.onClickConfirm() のコルーチン本体。
 * 環境の保存ジョブの完了を待ってからイベントを通知する。
 */
internal class EnvDialogConfirmCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: EnvDialogViewModel,
) {
    suspend fun invoke() {
        val job =
            scope.launch(Dispatchers.IO) {
                SaveEnvironmentJobCoroutine(viewModel).invoke()
            }
        job.join()
        // This runs after join, back on the caller's dispatcher, which must be the main thread for
        // setting value.
        viewModel.envEvent.value = Event(Unit)
    }
}
