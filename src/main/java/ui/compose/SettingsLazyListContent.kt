/*
 * Fills the settings lazy list. One row is added for each item, followed by two fixed footers and
 * then a mini-player footer when the mini player shows. While loading is `true`, it also starts a
 * scroll back to the top in the given scope.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsLazyListContent(
    private val items: ArrayList<ListItem>,
    private val scope: CoroutineScope,
    private val isShowMiniPlayer: State<Boolean>,
    private val isLoading: State<Boolean>,
    private val listState: LazyListState,
    private val viewModel: MainActivityViewModel
) : (LazyListScope) -> Unit {
    /**
     * Rows are added in this order: items, then the footers. For example, five items with the mini
     * player showing give eight rows, and without it they give seven.
     */
    override fun invoke(lazyScope: LazyListScope) {
        lazyScope.items(items.size) { index ->
            SettingsListItemsContent(items, index)
        }
        lazyScope.item(content = SettingsScreenSingletons.footerItem)
        lazyScope.item(content = SettingsScreenSingletons.secondFooterItem)
        if (isShowMiniPlayer.value) {
            lazyScope.item(content = SettingsScreenSingletons.miniPlayerFooterItem)
        }
        // A scroll coroutine is launched each time this runs while loading reads `true`.
        // `ScrollSettingsToTopEffect` then sets `busyStateLive` to `false`.
        isLoading.value?.let { loading ->
            if (loading) {
                scope.launch {
                    ScrollSettingsToTopEffect(listState, viewModel)
                }
            }
        }
    }
}
