/*
 * Navigates the library fragment to the image list screen through the generated navigation
 * directions and ignores its Unit argument.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.LibraryFragment

// ImageListNavigationAction callback class
class ImageListNavigationAction(private val fragment: LibraryFragment) :
    (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val directions = LibraryFragmentDirections.ActionLibraryFragmentToImageListFragment()
        fragment.findNavController().navigate(directions)
    }
}
