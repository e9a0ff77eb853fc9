/*
 * Replaces the video search view model's query with the given search word.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SearchVideoViewModel

class NotifyUpdateSearchWordJob(
    private val viewModel: SearchVideoViewModel,
    private val searchWord: String,
) {
    fun execute() {
        viewModel.query.value = searchWord
    }
}
