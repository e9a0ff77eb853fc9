/*
 * Shows a library album list for one pak inside Compose and wires its events and analytics to the
 * fragment's view lifecycle. The view model is built from an injected factory and the numeric pak
 * id taken from navigation arguments. onCreateView renders the content with the player's
 * mini-player flag. onViewCreated then starts event collection and screen tracking, both tied to
 * the view lifecycle.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.player.ui.ZenraRenTheme
import app.ui.callbacks.AlbumEventCollector
import app.ui.callbacks.InjectableLibraryAlbumListFragment
import app.ui.callbacks.LibraryPakAlbumListArgs
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import javax.inject.Inject
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import library.pakalbum.ui.LibraryPakAlbumListViewModel
import library.pakalbum.ui.ViewModelFactory

internal class LibraryPakAlbumListFragment : InjectableLibraryAlbumListFragment() {

    @Inject
    lateinit var libraryPakAlbumListScreenViewModelFactory: LibraryPakAlbumListViewModel.Factory

    private val args: LibraryPakAlbumListArgs by navArgs()

    /**
     * Read lazily so navigation arguments are only accessed once the fragment has them.
     */
    private val albumId: String by lazy { args.pakId }

    /**
     * The factory lambda runs only on first access, so the injected factory must be set by then;
     * toLong throws NumberFormatException if pakId is not numeric.
     */
    val viewModel: LibraryPakAlbumListViewModel by viewModels {
        ViewModelFactory(libraryPakAlbumListScreenViewModelFactory, albumId.toLong())
    }

    /**
     * Scoped to this fragment, not shared with the activity.
     */
    private val playerViewModel: PlayerViewModel by viewModels<PlayerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Holds null until the LiveData first emits.
                val showMiniPlayer = playerViewModel.showMiniPlayer.observeAsState()
                ZenraRenTheme(
                    darkTheme = false
                ) {
                    // The State itself is passed, so content can react to later mini-player
                    // changes.
                    LibraryAlbumListContent(this@LibraryPakAlbumListFragment, showMiniPlayer)()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenViewModel = viewModel
        // Collection is cancelled when the view is destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            AlbumEventCollector(this@LibraryPakAlbumListFragment, screenViewModel).collect()
        }
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            screen = "library_pak_album_list",
            lifecycle = viewLifecycleOwner.lifecycle,
        )
    }
}
