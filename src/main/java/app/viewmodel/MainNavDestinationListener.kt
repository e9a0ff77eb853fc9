/*
 * Listens for navigation changes and sets the main view model's flagStateLive to true only on the
 * album detail and playlist destinations, and to false everywhere else.
 */
package app.viewmodel

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavDestination

import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel

class MainNavDestinationListener(
    private val viewModel: MainActivityViewModel,
): NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?) {
        // The arguments are ignored; only the destination id matters.
        val enabled = listOf(R.id.albumDetailFragment).contains(destination.id) ||
                listOf(R.id.playlistFragment).contains(destination.id)
        viewModel.flagStateLive.value = enabled
    }
}
