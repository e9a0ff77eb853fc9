/*
 * Places a list of composable slots in a square box, either as one full-size slot or as a
 * two-column grid, depending on how many slots are given.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// With fewer than four items only the first one is shown; otherwise all items fill a non-scrolling two-column grid.
@Composable
fun AutoResizingGrid(
    modifier: Modifier,
    items: List<@Composable () -> Unit>,
) {
    // The caller's modifier is kept, and a 1:1 aspect ratio is added to it, so both branches draw
    // into a square.
    Box(
        modifier = modifier.aspectRatio(1f),
        )
    {
        val contentModifier = Modifier.fillMaxSize()
        if (items.size < 4) {
            Box(modifier = contentModifier) {
                // Precondition: items must not be empty, because index 0 is read without a size
                // check.
                items[0].invoke()
            }
        } else {
            // Scrolling is off and spacing is zero. For example, four items sit as two rows of two
            // with no gaps between the cells.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = contentModifier,
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                userScrollEnabled = false,
                content = { items(items.size) { items[it].invoke() } },
            )
        }
    }
}
