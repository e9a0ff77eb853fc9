package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.model.LocalVideo

/**
 * Opens the contents sheet for the given video in the activity's main navigation host.
 */
class VideoNavigationHandler(
    private val fragment: SearchVideoFragment
) : (LocalVideo) -> Unit {
    override fun invoke(video: LocalVideo) {
        val directions = MainNavDirections.contentsSheet(video)
        // Uses the activity's nav host rather than this fragment's own controller, so the sheet
        // opens in the main graph.
        val navController = fragment.requireActivity().findNavController(
            jp.zenraren.android.player.R.id.nav_host
        )
        navController.navigate(directions)
    }
}
