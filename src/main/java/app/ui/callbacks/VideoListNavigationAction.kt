/*
 * Navigation callback for the video list: each invocation ignores its string argument and
 * navigates to the destination built by SearchDirections(5).
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.ui.fragment.VideoListFragment

class VideoListNavigationAction internal constructor(
    private val fragment: VideoListFragment,
) : (String) -> Unit {

    override fun invoke(string: String) {
        fragment.findNavController().navigate(
            MainNavDirections.SearchDirections(5)
        )
    }

}
