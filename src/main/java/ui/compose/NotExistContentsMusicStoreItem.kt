/*
 * Lazy list item content that only shows NotExistContentsMusicStoreView and uses no item scope
 * members.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
val NotExistContentsMusicStoreItem: @Composable LazyItemScope.() -> Unit = {
    NotExistContentsMusicStoreView()
}
