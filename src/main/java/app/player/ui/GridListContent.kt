/*
 * Renders a two-column lazy grid with 8 dp side padding and 16 dp row spacing. The grid holds an
 * optional full-width header, then one cell per entry in items, then optionally two spacer cells.
 * Each cell calls itemContent with its index and the whole list, so the caller picks the element
 * itself. The scroll position lives in the supplied state.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

class GridListContent(
    val state: LazyGridState,
    val header: (@Composable () -> Unit)?,
    val items: List<Any>,
    val showFooter: Boolean,
    val itemContent: @Composable (Int, List<Any>) -> Unit,
    val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        val tmp0 = GridCells.Fixed(2)
        val tmp1 = Modifier.padding(start = 8.dp, end = 8.dp)
        val tmp2 = Arrangement.spacedBy(16.dp)
        LazyVerticalGrid(
            columns = tmp0,
            modifier = tmp1,
            state = state,
            verticalArrangement = tmp2
        ) {
            if (header != null) {
                // maxLineSpan makes the header span both columns, so it sits on a row of its own
                // above the items.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    header()
                }
            }
            // The full list is passed rather than the element. An empty list yields no cells,
            // leaving only the header and footer.
            items(items.size) { index ->
                itemContent(index, items)
            }
            if (showFooter) {
                // Two spacer cells, one per column, leave a gap at the end. With an odd item
                // count, the first spacer fills the last row's empty slot. The supplied modifier
                // is applied only to these spacers.
                items(2) {
                    Spacer(
                        modifier
                            .fillMaxWidth()
                            .height(
                                dimensionResource(R.dimen.long_list_end_gap_inbetween_chips)
                            )
                    )
                }
            }
        }
    }
}
