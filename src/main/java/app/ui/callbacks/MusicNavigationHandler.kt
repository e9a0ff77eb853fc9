/*
 * Opens the contents sheet for the given local music item from the music list, navigating with the
 * controller of the activity's main nav host fragment.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.ui.fragment.MusicListFragment

class MusicNavigationHandler(
	private val fragment: MusicListFragment,
) : (LocalMusic) -> Unit {
	override fun invoke(music: LocalMusic) {
		val directions = MainNavDirections.Companion.contentsSheet(music)
		val activity = fragment.requireActivity()
		val navController = activity.findNavController(R.id.nav_host_fragment)
		navController.navigate(directions)
	}
}
