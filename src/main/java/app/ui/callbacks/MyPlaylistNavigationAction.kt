/*
 * Navigates from the playlist screen to search, with the search argument chosen by the fragment's
 * contents type: 0 for MUSIC and 4 for VIDEO.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment

class MyPlaylistNavigationAction(private val fragment: MyPlaylistFragment) : (String) -> Unit {

    /**
     * The string passed in is not used. Only the fragment's contents type decides the destination.
     */
    override fun invoke(it: String) {
        fragment.findNavController().navigate(
            when (fragment.contentsType) {
                ContentsType.MUSIC -> {
                    MainNavDirections.SearchDirections(0)
                }

                ContentsType.VIDEO -> {
                    MainNavDirections.SearchDirections(4)
                }
            }
        )
    }
}
