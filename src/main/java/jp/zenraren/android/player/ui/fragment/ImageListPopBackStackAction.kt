/*
 * No-argument callback that pops the back stack of the navigation controller found from the given
 * Compose view.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

class ImageListPopBackStackAction(private val view: ComposeView) :
    Function0<Unit> {
    override fun invoke() {
        view.findNavController().popBackStack()
    }
}
