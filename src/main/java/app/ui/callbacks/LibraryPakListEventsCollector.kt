/*
 * Maps navigation events from the PAK list view model onto navigation calls. subscribe must run in
 * a coroutine and collects the event flow while the view is at least STARTED. Back and search use
 * the fragment's own NavController, while the album list is reached by a deep link through the
 * activity-level controller.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
import jp.zenraren.android.player.ui.fragment.LibraryPakListFragment

class LibraryPakListEventsCollector(
    private val fragment: LibraryPakListFragment,
    private val viewModel: LibraryPakListScreenViewModel,
){
    /**
     * Suspends until the view lifecycle is destroyed; collection stops below STARTED and restarts
     * on return, so no navigation runs while the view is stopped.
     */
    suspend fun subscribe() {

        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.navigationEventFlow.collect { event ->
                when (event) {
                    is LibraryPakListScreenViewModel.NavigationEvent.NavigateBack -> {
                        // The Boolean result is ignored, so an empty back stack leaves the screen
                        // as it is.
                        fragment.findNavController().popBackStack()
                    }

                    is LibraryPakListScreenViewModel.NavigationEvent.NavigateToPakAlbumList -> {
                        // Album-list navigation goes through the activity's global_nav_container
                        // controller, not this fragment's own controller.
                        val navHostFragment =
                            fragment
                                .requireActivity()
                                .findNavController(R.id.nav_host_fragment)
                        val pakAlbumListUri =
                            "zenraren://library/pak_album_list"
                                .toUri()
                                .buildUpon()
                                .appendPath(event.pakId)
                                .build()
                        // navigate(Uri) throws IllegalArgumentException when no destination in the
                        // host graph matches the link.
                        navHostFragment.navigate(pakAlbumListUri)
                    }

                    is LibraryPakListScreenViewModel.NavigationEvent.NavigateToSearch -> {
                        // The value 2 is passed unchanged to the generated SearchDirections.
                        fragment.findNavController().navigate(
                            MainNavDirections.SearchDirections(2),
                        )
                    }
                }
            }
        }
    }
}
