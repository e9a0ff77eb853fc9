/*
 * Turns events from the album list view model into navigation. collect() gathers the view model's
 * event flow while the fragment's view is started, and hands each event to EventHandler.
 * EventHandler pops the back stack for a back click, opens search for a search click, or builds an
 * album deep link URI for an album click.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumListFragment
import kotlinx.coroutines.flow.FlowCollector
import library.pakalbum.ui.LibraryPakAlbumListViewModel

internal class AlbumEventCollector(
    private val fragment: LibraryPakAlbumListFragment,
    private val viewModel: LibraryPakAlbumListViewModel
) {
    suspend fun collect() {
        val lifecycleOwner = fragment.viewLifecycleOwner
        // Collection runs only while the view lifecycle is at least STARTED. It is cancelled when
        // the view stops and restarts with a fresh handler when the view starts again, and
        // collect() suspends until that lifecycle is destroyed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val handler = EventHandler(fragment)
            viewModel.eventFlow.collect(handler)
        }
    }

    class EventHandler(private val fragment: LibraryPakAlbumListFragment) : FlowCollector<LibraryPakAlbumListViewModel.Event2> {
        override suspend fun emit(value: LibraryPakAlbumListViewModel.Event2) {
            when (value) {
                is LibraryPakAlbumListViewModel.Event2.BackClicked -> {
                    fragment.findNavController().popBackStack()
                }
                is LibraryPakAlbumListViewModel.Event2.SearchClicked -> {
                    val action = MainNavDirections.SearchDirections(2)
                    fragment.findNavController().navigate(action)
                }
                is LibraryPakAlbumListViewModel.Event2.AlbumClicked -> {
                    val navHostFragment = fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                    // Albums that are not LocalPakAlbumImpl end handling without navigating. For
                    // pak id p and album id 7, the URI gains the path segments p then 7, each
                    // encoded by appendPath.
                    val album = value.album as? LocalPakAlbumImpl ?: return
                    val uri = android.net.Uri.parse("zenraren://library/pak")
                        .buildUpon()
                        .appendPath(album.pakId)
                        .appendPath(album.albumId.toString())
                        .build()
                    navHostFragment.navigate(uri)
                }
            }
        }
    }
}
