/*
 * Renders the library-sync row with its stored click action and enabled flag.
 */
package ui.compose

import androidx.compose.runtime.Composable

class RightsSyncComposableScope(
    private val onClick: () -> Unit,
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke() {
        ListItemLibrarySyncNoneView(onClick, enabled)
    }
}
