/*
 * Navigates from the music list to search with argument 3 on the fragment's own controller; the
 * incoming string is never used.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.ui.fragment.MusicListFragment

class MusicSearchNavigationHandler(
	private val fragment: MusicListFragment,
) : (String) -> Unit {
	override fun invoke(input: String) {
		val controller = fragment.findNavController()
		val directions = MainNavDirections.SearchDirections(3)
		controller.navigate(directions)
	}
}
