/*
 * Initialization step that only calls collectAppNotices on the held main activity view model.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel

/**
 * [MainActivityViewModel] の初期化時に実行される処理。
 */
class MainActivityInitJob(
    private val viewModel: MainActivityViewModel
) {
    suspend operator fun invoke() {
        viewModel.collectAppNotices()
    }
}
