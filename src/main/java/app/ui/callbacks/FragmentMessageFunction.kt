/*
 * One-argument callback dispatched on kind: 0 shows error dialog 206 on an artist screen with the
 * input String as its text, and any other kind ignores the input and asks the album screen for its
 * permission dialog.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

class FragmentMessageFunction(private val fragment: Fragment, private val kind: Int) : (Any?) -> Unit {
	override fun invoke(input: Any?) {
		when (kind) {
			0 -> {
				val message = input as String
				(fragment as ArtistDetailFragment).errorDialogViewModel.showDialog(206, message)
			}
			else -> {
				(fragment as RecochokuAlbumDetailFragment).showPermissionRequestDialog()
			}
		}
	}
}
