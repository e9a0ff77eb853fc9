/*
 * Opens the contents sheet for a selected local video through the main navigation graph's
 * generated direction.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.fragment.LibraryFragment

class LocalVideoSelectAction(
    private val fragment: LibraryFragment,
) : (LocalVideo) -> Unit {
    override fun invoke(video: LocalVideo) {
        val directions = MainNavDirections.contentsSheet(video)
        // Looks up the controller of the activity's nav_host_fragment rather than the fragment's
        // nearest controller.
        fragment.requireActivity()
            .findNavController(R.id.nav_host_fragment)
            .navigate(directions)
    }
}
