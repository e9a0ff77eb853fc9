/*
 * Callback that forwards each invocation to the view model's onRefresh.
 */
package ui.compose

import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class RefreshAction(private val model: MusicStoreViewModel) : () -> Unit {
    override fun invoke() {
        model.onRefresh()
    }
}
