/*
 * Pops the back stack of the NavController found from the given compose view when invoked.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

internal class PakStartGuidePopBackStackAction(private val view: ComposeView) : () -> Unit {
    override fun invoke() {
        view.findNavController().popBackStack()
    }
}
