/*
 * Adapts a composable body into lazy-grid item content. When the flags' 0x51 bits equal 16 and the
 * composer allows skipping, it jumps to the group end. Otherwise it runs the body with 0.
 */
package app.player.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

internal class GridItemContent(private val itemContent: Function2<Composer, Int, Unit>) : (LazyGridItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, composer: Composer, flags: Int) {
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            itemContent.invoke(composer, 0)
        }
    }
}
