/*
 * Opens the artist contents context sheet for the given local video, using the navigation
 * controller of the activity's main nav host rather than the fragment's own.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

class LocalVideoNavigationHandler(
	private val fragment: ArtistDetailFragment,
) : (LocalVideo) -> Unit {
	override fun invoke(video: LocalVideo) {
		val directions = MainNavDirections.ArtistContentsCtxSheetDirections(video)
		val activity = fragment.requireActivity()
		val navController = activity.findNavController(R.id.nav_host_fragment)
		navController.navigate(directions)
	}
}
