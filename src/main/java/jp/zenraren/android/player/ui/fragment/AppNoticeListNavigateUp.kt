/*
 * Back callback that finds the nav controller from the ComposeView and pops one destination.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

class AppNoticeListNavigateUp(val view: ComposeView) : () -> Unit {
    override fun invoke() {
        view.findNavController().popBackStack()
    }
}
