/*
 * A no-argument callback that leaves the album detail screen by popping its fragment's navigation
 * back stack.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment

class PakAlbumDetailPopBackStackAction(private val fragment: PakAlbumDetailFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            findNavController().popBackStack()
        }
    }
}
