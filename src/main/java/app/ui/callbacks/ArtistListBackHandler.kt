/*
 * Pops the navigation back stack of the given ArtistListFragment, so that the fragment returns to
 * the previous screen when this handler is invoked.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.ArtistListFragment

/**
 * `ArtistListFragment` からひとつ前の画面へ戻る。
 */
internal class ArtistListBackHandler(
    private val fragment: ArtistListFragment,
) : (Unit) -> Unit {

    /**
     * The Unit argument carries no data; each call simply pops the current destination from the
     * fragment's NavController.
     */
    override fun invoke(unit: Unit) {
        fragment.findNavController().popBackStack()
    }
}
