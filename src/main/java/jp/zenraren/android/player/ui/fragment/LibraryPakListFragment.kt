/*
 * Shows the library pak list screen as a Compose view and ties its event collection and
 * screen-view tracking to the fragment's view lifecycle. onCreateView hosts LibraryPakListScreen
 * in the theme, passing the screen view model and whether the mini player is showing.
 * onViewCreated then starts collecting the screen view model's events and sets up a tracker for
 * the "library_pak" screen.
 */
package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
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
import app.ui.callbacks.InjectableLibraryPakListFragment
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import app.librarypak.ui.LibraryPakListScreen
import app.player.ui.ZenraRenTheme
import app.ui.callbacks.LibraryPakListEventsCollector

/**
 * PAKファイルを表示するFragment
 */
class LibraryPakListFragment : InjectableLibraryPakListFragment() {
    val libraryPakListViewModel by viewModels<LibraryPakListScreenViewModel>()
    private val playerViewModel by viewModels<PlayerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // observeAsState yields null until showMiniPlayer has a value, hence the false
                // fallback below; each later change recomposes the screen.
                val isMiniPlayerShowing by playerViewModel.showMiniPlayer.observeAsState()
                ZenraRenTheme(false) {
                    LibraryPakListScreen(
                        modifier = Modifier,
                        viewModel = libraryPakListViewModel,
                        expanded = isMiniPlayerShowing ?: false,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = libraryPakListViewModel
        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed and starts again for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            LibraryPakListEventsCollector(this@LibraryPakListFragment, viewModel).subscribe()
        }

        // Given the view lifecycle rather than the fragment's, so it shares the lifetime of the
        // Compose view above.
        ScreenViewTracker(
            firebaseAnalyticsHelper = FirebaseEventLogger.getInstance(requireContext()),
            screen = "library_pak",
            lifecycle = viewLifecycleOwner.lifecycle,
        )
    }
}
