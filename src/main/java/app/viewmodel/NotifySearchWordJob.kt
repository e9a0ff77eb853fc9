/*
 * Publishes the stored search word by assigning it to the view model's queryFlow value, which
 * replaces the previous query.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SearchMusicViewModel

/**
 * [SearchMusicViewModel] に検索語の更新を通知する。
 */
class NotifySearchWordJob(
    private val viewModel: SearchMusicViewModel,
    private val searchWord: String,
) {
    suspend operator fun invoke() {
        viewModel.queryFlow.value = searchWord
    }
}
