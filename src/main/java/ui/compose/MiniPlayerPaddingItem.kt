/*
 * Lazy list item content that emits only what miniPlayerPadding() emits.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
val MiniPlayerPaddingItem: @Composable LazyItemScope.() -> Unit = {
    miniPlayerPadding()
}
