/*
 * Opens the contents sheet for a picked local song by navigating the activity's main nav host to
 * the generated sheet direction, passing the song as its argument.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment
import app.di3.MainNavDirections

class RingtoneNavigationLambda(private val fragment: RingtoneListFragment) : (LocalMusic) -> Unit {
    override fun invoke(contents: LocalMusic) {
        val dialog = MainNavDirections.contentsSheet(contents)
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(
            dialog
        )
    }
}
