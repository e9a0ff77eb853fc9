package app.music.local

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Navigation on a screen's toolbar events; kind picks the move. Kind 2 (the my playlist list's
 * back button) leaves the screen by popping the fragment's own back stack.
 */
class NavigationHandler(private val fragment: Fragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> fragment.findNavController().popBackStack()
        }
    }
}
