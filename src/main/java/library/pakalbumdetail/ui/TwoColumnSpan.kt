/*
 * Grid span that always takes exactly two columns, whatever the grid's row width; one shared
 * instance is reused.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class TwoColumnSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)

    companion object {
        val instance = TwoColumnSpan()
    }
}
