/*
 * Serves as a lazy grid's item content, mapping each cell index the grid supplies to the
 * composable stored at that position in items.
 */
package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shows the item at the given grid index inside a square, full-size box.
class AutoResizingGridItemLambda(
    val items: List<@Composable () -> Unit>,
) : Function4<LazyGridItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(p1: LazyGridItemScope, p2: Int, p3: Composer?, p4: Int) {
        // The width comes from the cell and aspectRatio(1f) sets an equal height, so a 120dp-wide
        // cell gives a 120dp by 120dp box.
        Box(modifier = Modifier.fillMaxSize().aspectRatio(1f)) {
            // An index outside items throws IndexOutOfBoundsException, so the grid's item count
            // must not exceed items.size.
            items[p2]()
        }
    }
}
