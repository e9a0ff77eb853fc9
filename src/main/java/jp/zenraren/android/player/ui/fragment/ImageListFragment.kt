/*
 * Shows an image list as a fragment whose entire UI is a Compose tree, with Hilt supplying the
 * factories behind its view models. onCreateView builds a ComposeView that renders ImageListScreen
 * inside ZenraRenTheme, passing it this fragment and the view. onViewCreated then sets up
 * screen-view tracking on the view lifecycle and launches ImageListEventsCollector with
 * libraryViewModel. The filterArtistName navigation argument scopes the items view model and picks
 * the tracked screen name.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.domain.PakImageUseCase
import javax.inject.Inject
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import app.ui.callbacks.ImageListEventsCollector
import app.ui.callbacks.ImageListFragmentArgs
import app.ui.callbacks.ImageListFragmentBase
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.viewmodel.ItemsViewModel
import app.viewmodel.ItemsViewModelFactory
import app.viewmodel.LocalImageViewModel
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.player.ui.ZenraRenTheme

@AndroidEntryPoint
class ImageListFragment : ImageListFragmentBase() {

    @Inject lateinit var imageListViewModelAssistedFactory: ItemsViewModel.Factory
    @Inject lateinit var assistedFactory: LocalImageViewModel.LocalImageViewModelFactory
    @Inject lateinit var appSettings: PakImageUseCase

    /** ナビ引数 */
    private val navArgs by navArgs<ImageListFragmentArgs>()

    /** 一覧VM（引数のアーティスト名を渡して生成） */
    val imageListViewModel: ItemsViewModel by viewModels<ItemsViewModel> {
        // Runs lazily on first access, so the fragment arguments must already be set when
        // imageListViewModel is first read.
        ItemsViewModelFactory(imageListViewModelAssistedFactory, navArgs.filterArtistName)
    }
    /**
     * Scoped to this fragment, not the activity, so other fragments do not share this instance.
     */
    val playerViewModel by viewModels<PlayerViewModel>()
    val libraryViewModel by viewModels<ErrorDialogScreenViewModel>(
        factoryProducer = { ErrorDialogViewModelFactory() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the end of the fragment's view lifecycle, so a
            // recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme {
                    ImageListScreen(fragment = this@ImageListFragment, composeView = this@apply)()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty filterArtistName gives "library_picture", and a non-empty name gives
        // "library_artist_detail_picture".
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            if(navArgs.filterArtistName.isNullOrEmpty()) "library_picture" else "library_artist_detail_picture",
            viewLifecycleOwner.lifecycle,
        )
        // The view lifecycle scope cancels the collector when the view is destroyed, and each new
        // view launches it again.
        viewLifecycleOwner.lifecycleScope.launch(
            block = ImageListEventsCollector(
                fragment = this,
                viewModel = libraryViewModel,
                eventFragment = this,
            )
        )
    }
}
