/*
 * Calls applyFilterToContentsList on the held view model with both arguments null.
 */
package app.viewmodel

/**
 * [ZenraRenViewModel.applyFilterToContentsList] を中断後に呼び直す。
 * 引数は中断時の状態から復元されるため null を渡す。
 */
class ApplyFilterContinuation(private val viewModel: ZenraRenViewModel) {
    suspend operator fun invoke() {
        viewModel.applyFilterToContentsList(null, null)
    }
}
