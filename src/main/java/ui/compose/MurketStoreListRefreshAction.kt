/*
 * Refresh callback; each call is forwarded to the bound view model's onRefresh.
 */
package ui.compose

import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel

class MurketStoreListRefreshAction(private val model: MurketStoreListViewModel) : () -> Unit {
    override fun invoke() {
        model.onRefresh()
    }
}
