/*
 * Pops the artist detail fragment's navigation back stack whenever invoked; the Unit argument is
 * ignored.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

class PopBackStackAction(private val fragment: ArtistDetailFragment) : (Unit) -> Unit {
    override fun invoke(p0: Unit) {
        fragment.findNavController().popBackStack()
    }
}
