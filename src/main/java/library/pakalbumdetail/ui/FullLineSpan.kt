/*
 * Grid span that makes an item fill a whole row, whatever the current column count; one shared
 * instance is reused.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class FullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(scope.maxLineSpan)

    companion object {
        val instance = FullLineSpan()
    }
}
