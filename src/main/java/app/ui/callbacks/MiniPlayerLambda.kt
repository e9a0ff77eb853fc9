/*
 * Handles a mini player tap on the player fragment: it logs a music_mini_player screen view, then
 * posts false to the player activity view model.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import jp.zenraren.android.player.ui.fragment.PlayerFragment

class MiniPlayerLambda(private val fragment: PlayerFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        with(fragment) {
            ScreenViewTracker.logScreenView(FirebaseEventLogger.getInstance(requireContext()), "music_mini_player")
            playerActivityViewModel.postEvent(false)
        }
    }
}
