/*
 * Opens the artist contents context sheet for a tapped track through the host activity's
 * nav_host_fragment controller rather than the fragment's own controller.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

class MusicNavigationLambda(private val fragment: ArtistDetailFragment) : (LocalMusic) -> Unit {
    override fun invoke(music: LocalMusic) {
        val action = MainNavDirections.artistContentsCtxSheet(music)
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(action)
    }
}
