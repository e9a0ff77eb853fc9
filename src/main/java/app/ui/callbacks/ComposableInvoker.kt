/*
 * Holds a modifier so that the no-albums content can be invoked later as a composable.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableInvoker(val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        NoAlbumsContent(modifier)
    }
}
