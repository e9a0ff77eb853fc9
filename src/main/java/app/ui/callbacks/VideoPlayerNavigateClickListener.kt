/*
 * Navigates from the video player to a fixed destination or action id; navigate throws
 * IllegalArgumentException if the id is unknown from the current destination.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class VideoPlayerNavigateClickListener(private val fragment: VideoPlayerFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		val navController = fragment.findNavController()
		navController.navigate(2131361921)
	}
}
