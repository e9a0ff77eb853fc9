/*
 * Pushes the given query into queryFlow, replacing its current value.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SearchRingtoneViewModel

class NotifySearchWordTask(private val viewModel: SearchRingtoneViewModel, private val query: String) {

    fun run() {
        viewModel.queryFlow.value = query
    }
}
