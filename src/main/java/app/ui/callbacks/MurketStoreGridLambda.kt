/*
 * Acts as one callback whose job is fixed at construction by kind. 0 launches
 * DeleteDevUserDevicesCoroutine for the given store in the store list view model's scope. Any
 * other value fills a lazy grid from the target list.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.player.ui.AutoResizingGridItemLambda
import app.viewmodel.DeleteDevUserDevicesCoroutine
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel
import kotlinx.coroutines.launch

/**
 * Runs one of several callbacks, chosen by [kind].
 */
class MurketStoreGridLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as MurketStoreListViewModel).run {
                viewModelScope.launch(
                    block = DeleteDevUserDevicesCoroutine(
                        this,
                        p1 as MurketStore,
                        null,
                    )
                )
            }
            Unit
        }

        else -> {
            // The item count comes from the list size, so three stores produce items 0, 1 and 2,
            // each drawn by the same item lambda over that list.
            val stores = target as List<*>
            (p1 as LazyGridScope).items(
                stores.size,
                itemContent = AutoResizingGridItemLambda(
                    stores
                ),
            )
            Unit
        }
    }
}
