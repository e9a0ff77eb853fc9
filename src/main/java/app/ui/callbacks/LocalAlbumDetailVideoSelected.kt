/*
 * Callback for picking a video on the local album screen. It wraps the video in a context sheet
 * direction and navigates with the activity's controller for the nav_host_fragment container.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment

class LocalAlbumDetailVideoSelected(private val fragment: LocalAlbumDetailFragment) :
    Function1<LocalVideo, Unit> {
    override fun invoke(video: LocalVideo) {
        val direction =
            MainNavDirections.AlbumContentsCtxSheetDirections(video)
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(direction)
    }
}
