/*
 * Shows an album list as Compose content hosted in a fragment, optionally narrowed to one artist
 * by a navigation argument. The Hilt-injected assisted factory and the nav arg feed a view model
 * factory that runs only when albumListViewModel is first read. onCreateView builds the Compose
 * tree and hands it the fragment. onViewCreated picks an analytics screen name and ties tracking
 * to the view lifecycle.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import app.player.ui.ZenraRenTheme
import app.ui.callbacks.AlbumListFragmentArgs
import app.ui.callbacks.AlbumListHiltBase
import app.viewmodel.LocalAlbumListViewModel
import app.viewmodel.LocalAlbumListViewModelProviderFactory
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

/**
 * アルバム一覧の fragment.
 *
 * `filterArtistName` navArg が非空の場合はアーティスト詳細のアルバム一覧として画面計測する。
 */
@AndroidEntryPoint
class AlbumListFragment : AlbumListHiltBase(R.layout.scrollable_list) {

    @Inject
    lateinit var albumListViewModelAssistedFactory: LocalAlbumListViewModel.AlbumListFactory

    private val navArgs: AlbumListFragmentArgs by navArgs()

    /**
     * The factory lambda runs only when the view model is first created, so filterArtistName is
     * passed through unchanged, null or empty included. A retained instance keeps the value it was
     * created with.
     */
    val albumListViewModel: LocalAlbumListViewModel by viewModels {
        LocalAlbumListViewModelProviderFactory(
            albumListViewModelAssistedFactory,
            navArgs.filterArtistName,
        )
    }

    /**
     * Scoped to this fragment, so this is a separate instance from any PlayerViewModel held at
     * activity scope.
     */
    val playerViewModel: PlayerViewModel by viewModels()

    // Method handles Create View for album list
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ZenraRenTheme(darkTheme = false) {
                    // AlbumListViewContent returns a value that is invoked at once inside the
                    // theme.
                    AlbumListViewContent(fragment = this@AlbumListFragment, view = this)()
                }
            }
        }
    }

    // Starts screen view tracking for the album list
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null and "" are treated alike: for example, a null filterArtistName gives
        // "library_album".
        val isArtistDetail = !navArgs.filterArtistName.isNullOrEmpty()
        val screenName = if (isArtistDetail) {
            "library_artist_detail_album"
        } else {
            "library_album"
        }
        // The tracker is not kept in a field. It gets the view lifecycle rather than the fragment
        // lifecycle, so each recreated view builds a new tracker.
        ScreenViewTracker(
            firebaseAnalyticsHelper = FirebaseEventLogger.getInstance(requireContext()),
            screen = screenName,
            lifecycle = viewLifecycleOwner.lifecycle,
        )
    }
}
