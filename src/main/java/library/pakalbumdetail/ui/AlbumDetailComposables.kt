/*
 * Composable lambdas that emit a MiniPlayerSpacer, one for a lazy list item scope and one for a
 * lazy grid item scope.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.player.ui.MiniPlayerSpacer

val itemLambda: @Composable (LazyItemScope.() -> Unit) = {
    MiniPlayerSpacer()
}

val gridItemLambda: @Composable (LazyGridItemScope.() -> Unit) = {
    MiniPlayerSpacer()
}
