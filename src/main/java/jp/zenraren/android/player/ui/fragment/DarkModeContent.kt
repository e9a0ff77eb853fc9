/*
 * Composable that shows the dark mode screen, giving it the fragment's view model and a back
 * callback.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import darkmode.compose.DarkModeScreen

class DarkModeContent(val fragment: DarkModeFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DarkModeScreen(fragment.viewModel, DarkModeNavigateUp(fragment))
    }
}
