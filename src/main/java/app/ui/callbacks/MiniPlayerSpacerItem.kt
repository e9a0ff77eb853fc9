/*
 * Builds a lazy-list item that reserves 70dp of height while showMiniPlayer is true and emits
 * nothing otherwise. The state is read inside the lambda, so recomposition follows its changes.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun MiniPlayerSpacerItem(
    showMiniPlayer: State<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    if (showMiniPlayer.value) {
        Spacer(modifier = Modifier.height(70.dp))
    }
}
