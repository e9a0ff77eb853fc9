/*
 * Opens the contents sheet for a selected LocalMusic through the activity's nav host controller,
 * passing the item as the destination's argument.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.model.LocalMusic

class LocalMusicSelectionHandler(private val fragment: SearchMusicFragment) : (LocalMusic) -> Unit {
    override fun invoke(contents: LocalMusic) {
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(MainNavDirections.contentsSheet(contents))
    }
}
