/*
 * Ignores its Unit argument and navigates the library fragment's controller to the check-search
 * action, passing 0.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.ui.fragment.LibraryFragment

class LibraryNavigationAction3(private val fragment: LibraryFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        fragment.findNavController().navigate(
            MainNavDirections.actionCheckSearch(0))
    }
}
