/*
 * Serves as the LocalImage selection callback for ArtistDetailFragment. Each selected image goes
 * to the contents context-sheet destination, using the activity's nav host controller as the
 * navigation argument.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

class ArtistImageSelectionHandler(private val fragment: ArtistDetailFragment) : (LocalImage) -> Unit {
    override fun invoke(contents: LocalImage) {
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(MainNavDirections.ArtistContentsCtxSheetDirections(contents))
    }
}
