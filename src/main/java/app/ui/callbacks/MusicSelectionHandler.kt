/*
 * Opens the contents bottom sheet for the chosen LocalMusic. It navigates the activity's main nav
 * host with the contentsSheet direction.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R

class MusicSelectionHandler(private val host: SearchRingtoneFragment) : (jp.zenraren.android.player.model.LocalMusic) -> Unit {
    override fun invoke(contents: jp.zenraren.android.player.model.LocalMusic) {
        host.requireActivity().findNavController(R.id.nav_host_fragment).navigate(MainNavDirections.contentsSheet(contents))
    }
}
