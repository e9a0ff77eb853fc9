/*
 * Forwards a refresh request from the store screen to its view model.
 */
package ui.compose

import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * Adapts `onRefresh` to a `() -> Unit`.
 */
class RefreshMusicStoreAction(
    private val viewModel: MusicStoreViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onRefresh()
    }
}
