/*
 * Opens the album contents context sheet for a tapped track by building an action from it and
 * navigating the host activity's nav_host_fragment controller, not the fragment's own.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment

class AlbumNavigationLambda(private val fragment: LocalAlbumDetailFragment) : (LocalMusic) -> Unit {
    override fun invoke(music: LocalMusic) {
        val action = MainNavDirections.AlbumContentsCtxSheetDirections(music)
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(action)
    }
}
