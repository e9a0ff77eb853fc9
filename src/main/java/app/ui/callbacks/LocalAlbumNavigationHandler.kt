/*
 * Opens the album contents sheet for the loaded local album, passing every item of every section
 * as one flat array. Nothing happens while no detail is loaded.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment

class LocalAlbumNavigationHandler(
	private val fragment: LocalAlbumDetailFragment,
	private val activityFragment: LocalAlbumDetailFragment,
) : (Unit) -> Unit {
	override fun invoke(unit: Unit) {
		val detail = fragment.albumDetailViewModel.albumDetail.value as LocalAlbumDetail?
		if (detail != null) {
			val sections = detail.sections
			// Each section's second item is a list of Contents, appended in section order, so
			// sections of 2 and 3 items give an array of 5.
			val adapterSections = ArrayList<Contents>()
			for (section in sections) {
				adapterSections.addAll(section.second)
			}

			val directions = MainNavDirections.Companion.albumContentsSheet(
				detail.album,
				adapterSections.toTypedArray(),
			)
			val activity = activityFragment.requireActivity()
			// Navigation goes through the activity's main nav host, not the fragment's own
			// controller.
			val navController = activity.findNavController(R.id.nav_host_fragment)
			navController.navigate(directions)
		}
	}
}
