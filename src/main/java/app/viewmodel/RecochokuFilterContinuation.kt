package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

/**
 * Stores the passed result, sets the sign bit of resultState, then returns what
 * applyFilterToContentsList yields when called with two null arguments.
 */
class RecochokuFilterContinuation(
    private val viewModel: RecochokuViewModel
) {
    var resultState: Int = 0
    var result: Any? = null
    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.resultState = this.resultState or Integer.MIN_VALUE

        return viewModel.applyFilterToContentsList(null, null)
    }
}
