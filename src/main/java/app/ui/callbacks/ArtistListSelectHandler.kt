/*
 * Navigates from ArtistListFragment to the search destination whenever a string is delivered to
 * this handler.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.ui.fragment.ArtistListFragment

/**
 * `ArtistListFragment` で文字列を受け取ったときに [MainNavDirections.SearchDirections] へ遷移する。
 */
internal class ArtistListSelectHandler(
    private val fragment: ArtistListFragment,
) : (String) -> Unit {

    /**
     * Each call builds a new SearchDirections with the argument 1 and navigates with it through
     * the fragment's NavController.
     */
    override fun invoke(keyword: String) {
        fragment.findNavController().navigate(MainNavDirections.SearchDirections(1))
    }
}
