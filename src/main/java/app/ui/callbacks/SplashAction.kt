/*
 * A Unit callback picked by type. With 0 it shows the permission dialog of a MurketStoreFragment.
 * With any other value it gives the splash view model's tutorialEvents a new Event holding the
 * offline-mode flag.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment
import jp.zenraren.android.player.ui.fragment.SplashFragment

class SplashAction(private val fragment: Fragment, private val type: Int) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        when (type) {
            0 -> {
                MurketStoreFragment.showPermissionDialog(fragment as MurketStoreFragment)
            }

            else -> {
                // This branch needs a SplashFragment, or the cast throws ClassCastException.
                val splashViewModel = (fragment as SplashFragment).splashViewModel
                splashViewModel.tutorialEvents.value =
                    Event(splashViewModel.launchUseCase.deviceRepository.isOfflineMode())
            }
        }
    }
}
