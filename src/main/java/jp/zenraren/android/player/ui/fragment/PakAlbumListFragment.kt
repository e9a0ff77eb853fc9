/*
 * Shows a Compose screen listing the albums of a pak product that arrives through navigation
 * arguments, with an error dialog composed alongside it. The album list view model is built lazily
 * through an injected assisted factory from the decoded product, so decoding happens only when
 * that view model is first accessed. NFC reader mode is switched on in onResume and off in onPause
 * through the album list view model's NFC manager. Once the view exists, the fragment subscribes
 * to the view model's events and sets up screen-view tracking, both tied to the view lifecycle.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import dagger.hilt.android.AndroidEntryPoint
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.ui.callbacks.AlbumListFragmentBase
import app.ui.callbacks.PakAlbumListFragmentArgs
import app.ui.callbacks.PakAlbumEventsSubscription
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import player.pak.album.PakAlbumList
import pakalbumlist.PakAlbumListScreen
import pakalbumlist.PakAlbumListScreenViewModel
import java.net.URLDecoder
import javax.inject.Inject

@AndroidEntryPoint
class PakAlbumListFragment : AlbumListFragmentBase() {

    @Inject
    lateinit var pakAlbumListViewModelAssistedFactory: PakAlbumListScreenViewModel.Factory

    private val navArgs: PakAlbumListFragmentArgs by navArgs()

    /**
     * The product is decoded inside factoryProducer, so the URL decoding and JSON parsing run only
     * when the view model is first created, which is during the first composition in onCreateView.
     */
    private val albumListViewModel by viewModels<PakAlbumListScreenViewModel>(
        factoryProducer = {
            // The product is passed URL-encoded and serialized in the navigation arguments
            val pakProduct = navArgs.pakProduct.let { URLDecoder.decode(it, "UTF-8") }
                .let { PakAlbumList.json.decodeFromString(PakProduct.serializer(), it) }
            PakAlbumListScreenViewModel.factory(pakAlbumListViewModelAssistedFactory, pakProduct)
        }
    )

    val pakViewModel by viewModels<ErrorDialogScreenViewModel>(
        factoryProducer = {
            ErrorDialogViewModelFactory()
        }
    )

    private val playerViewModel by viewModels<PlayerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposing the composition with the view tree's lifecycle ties the UI to the
            // fragment's view, not the fragment, which can outlive its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // observeAsState yields null until the LiveData emits, which is why the footer
                // falls back to false below.
                val showMiniPlayer by playerViewModel.showMiniPlayer.observeAsState()
                PakAlbumListScreen(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = albumListViewModel,
                    showFooter = showMiniPlayer ?: false,
                )
                ErrorDialogScreen(
                    viewModel = pakViewModel,
                )
            }
        }
    }

    override fun onPause() {
        // nfcAdapter is nullable, so nothing is disabled when it is absent. This runs before
        // super.onPause, while the activity is still resumed.
        albumListViewModel.nfcManager.nfcAdapter?.disableReaderMode(requireActivity())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Enabled after super.onResume and undone in onPause, so reader mode is active only while
        // this fragment is resumed.
        albumListViewModel.nfcManager.enableReaderMode(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = albumListViewModel
        // Launching in the view lifecycle scope cancels the subscription when the view is
        // destroyed, so a recreated view starts a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            PakAlbumEventsSubscription(viewModel, this@PakAlbumListFragment).subscribe()
        }
        // The tracker is created without keeping a reference. It receives the view lifecycle and a
        // fixed screen name.
        ScreenViewTracker(
            firebaseAnalyticsHelper = FirebaseEventLogger.getInstance(requireContext()),
            screen = "download_pak_album_list",
            lifecycle = viewLifecycleOwner.lifecycle
        )
    }
}
