/*
 * Zero-argument action that, when invoked, looks up the NavController owning the given ComposeView
 * and navigates to the search directions.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import app.di3.MainNavDirections

class NavigateAction(val view: ComposeView) : () -> Unit {
    override fun invoke() {
        view.findNavController().navigate(
            MainNavDirections.SearchDirections(2)
        )
    }
}
