/*
 * When invoked, pops the top destination off the back stack of the view's nav controller.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

class AccountListPopBackStackAction(private val view: ComposeView) : (() -> Unit) {
    override fun invoke() {
        view.findNavController().popBackStack()
    }
}
