/*
 * Lazy list item content that only shows NotApplicableMusicStoreView and uses no item scope
 * members.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
val NotApplicableMusicStoreItem: @Composable LazyItemScope.() -> Unit = {
    NotApplicableMusicStoreView()
}
