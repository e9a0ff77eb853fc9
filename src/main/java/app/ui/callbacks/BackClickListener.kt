/*
 * Click handler that leaves the album detail screen by popping its fragment's navigation back
 * stack; the returned Boolean is ignored.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

class BackClickListener(private val fragment: RecochokuAlbumDetailFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		val navController = fragment.findNavController()
		navController.popBackStack()
	}
}
