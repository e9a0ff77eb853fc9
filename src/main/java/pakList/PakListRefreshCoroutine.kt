/*
 * Suspends while collecting authCompletions and refreshes the paging items on every emission, so
 * the call returns only when that flow completes.
 */
package pakList

import jp.zenraren.android.player.model.RightsPakProduct
import kotlinx.coroutines.CoroutineScope

class PakListRefreshCoroutine(
    private val viewModel: PakListScreenViewModel,
    private val items: androidx.paging.compose.LazyPagingItems<RightsPakProduct>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.authCompletions.collect { items.refresh() }
    }
}
