/*
 * Sets the host's loadingData to true when navigation reaches either of the two listed
 * destinations, and to false for any other. For example, moving to fragment_album_detail36 gives
 * true, and moving on elsewhere gives false.
 */
package app.viewmodel

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import jp.zenraren.android.player.R

class NavDestinationListener(private val host: LocalAlbumDetailScreenViewModel) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        host.loadingData.value = destination.id in listOf(
            R.id.zenraRenArtistController,
            R.id.fragment_album_detail36
        )
    }
}
