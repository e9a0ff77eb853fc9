/*
 * Turns a store click into a view model event by wrapping the clicked store in Event and setting
 * it on murketStoreEvent.
 */
package ui.compose

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel

class StoreClickHandler(private val viewModel: MurketStoreListViewModel) : (MurketStore) -> Unit {
    override fun invoke(p1: MurketStore) {
        viewModel.murketStoreEvent.value = Event(p1)
    }
}
