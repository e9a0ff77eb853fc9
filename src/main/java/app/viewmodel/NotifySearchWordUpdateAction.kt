/*
 * Pushes the given search word into the image search view model by setting the value of its
 * queryFlow.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SearchImageViewModel

class NotifySearchWordUpdateAction(private val viewModel: SearchImageViewModel, private val searchWord: String) {
    suspend fun execute() {
        viewModel.queryFlow.value = searchWord
    }
}
