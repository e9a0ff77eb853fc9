/*
 * Generic grid screen that fills the available space with a Surface and draws GridListContent
 * inside it, passing list as List<Any> to match listItem.
 */
package app.player.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T> GridListScreen(
    list: List<T>,
    listLazyListState: LazyGridState,
    enabled: Boolean,
    modifier: Modifier,
    fab: (@Composable () -> Unit)? = null,
    listItem: @Composable (Int, List<Any>) -> Unit,
) {
    // modifier goes both to the Surface, with fillMaxSize added, and unchanged to GridListContent.
    Surface(
        modifier = modifier.fillMaxSize(),
        content = { GridListContent(listLazyListState, fab, list as List<Any>, enabled, listItem, modifier)() }
    )
}
