/*
 * Back callback for the dark mode fragment that pops its navigation back stack.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.navigation.fragment.findNavController

class DarkModeNavigateUp(val fragment: DarkModeFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().popBackStack()
    }
}
