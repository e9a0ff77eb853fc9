/*
 * When a local video is selected, navigates the activity's main nav host with the generated
 * contents-sheet action for that video.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.fragment.VideoListFragment

class VideoSelectionNavigator(private val fragment: VideoListFragment) : (LocalVideo) -> Unit {
    override fun invoke(contents: LocalVideo) {

        val action = MainNavDirections.contentsSheet(contents)
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(action)

    }
}
