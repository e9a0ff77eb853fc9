/*
 * When invoked, navigates the view's nav controller to the destination built by
 * MainNavDirections.SearchDirections with the value 6.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import app.di3.MainNavDirections

class NavigateToDestinationAction (private val view: ComposeView) :
    Function0<Unit> {
    override fun invoke() {
        view.findNavController()
            .navigate(MainNavDirections.SearchDirections(6))
    }
}
