/*
 * Navigates from the ringtone list fragment to the search destination built by
 * MainNavDirections.SearchDirections(7) each time it is invoked.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

internal class RingtoneNavigationHandler(private val fragment: RingtoneListFragment) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        val controller = fragment.findNavController()
        controller.navigate(MainNavDirections.SearchDirections(7))
    }
}
