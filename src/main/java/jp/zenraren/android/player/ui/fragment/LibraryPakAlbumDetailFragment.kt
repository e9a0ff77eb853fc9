package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.domain.PakImageUseCase
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.ui.callbacks.AlbumDetailSubscription
import app.ui.callbacks.InjectableLibraryAlbumDetailFragment
import app.ui.callbacks.LibraryPakAlbumDetailFragmentArgs
import app.ui.callbacks.LibraryPakAlbumEventsCollector
import app.ui.callbacks.LibraryPakAlbumEventsJob
import javax.inject.Inject
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import library.pakalbumdetail.ui.LibraryPakAlbumDetailScreen
import library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModel
import library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModelFactory

class LibraryPakAlbumDetailFragment : InjectableLibraryAlbumDetailFragment() {
  @Inject
  lateinit var viewModelFactory: LibraryPakAlbumDetailViewModel.ViewModelFactory

  @Inject
  lateinit var pakRepository: PakImageUseCase

  val mainViewModel: MainActivityForPlayerViewModel by activityViewModels()

  val navArgs: LibraryPakAlbumDetailFragmentArgs by navArgs()

  val pakId: String by lazy { navArgs.pakId }

  val albumId: Long by lazy { navArgs.cloudAlbumId }

  /**
   * The factory reads the nav arguments lazily, so they are only touched once the ViewModel is
   * first requested after arguments are attached.
   */
  val albumViewModel: LibraryPakAlbumDetailViewModel by viewModels {
    LibraryPakAlbumDetailViewModelFactory(viewModelFactory, pakId, albumId)
  }

  val libraryViewModel: ErrorDialogScreenViewModel by viewModels {
    ErrorDialogViewModelFactory()
  }

  val playerViewModel: PlayerViewModel by viewModels()

  val tracker: FirebaseEventLogger by lazy {
    FirebaseEventLogger.getInstance(requireContext())
  }

  /**
   * Registered during construction because result callers must be registered before the fragment
   * reaches CREATED; registering later throws.
   */
  val reviewLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
    ) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        // A missing result intent or missing extra counts as false, so only an OK result that
        // explicitly sets the flag asks for a review.
        val isAppReview = result.data?.getBooleanExtra("key_app_review", false) ?: false
        if (isAppReview) {
          playerViewModel.requestAppReview(requireActivity())
        }
      }
    }

  val screenName: String = "library_pak_album_detail"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    // Ties the composition to the fragment's view, not the fragment, so it is disposed when the
    // view is torn down on the back stack and rebuilt with the next view.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      val showMiniPlayer by playerViewModel.showMiniPlayer.observeAsState()

      LibraryPakAlbumDetailScreen(
        viewModel = albumViewModel,
        showMiniPlayer = showMiniPlayer ?: false,
      )

      ErrorDialogScreen(viewModel = libraryViewModel)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // 画面表示トラッキング（表示中のビューのライフサイクルに連動）
    val tracker = FirebaseEventLogger.getInstance(requireContext())
    ScreenViewTracker(tracker, screenName, viewLifecycleOwner.lifecycle)

    val viewModel = albumViewModel
    // Scoped to the view lifecycle: these collectors are cancelled with the view and relaunched on
    // every view recreation.
    viewLifecycleOwner.lifecycleScope.launch { AlbumDetailSubscription(this@LibraryPakAlbumDetailFragment, viewModel).collectEvents() }
    viewLifecycleOwner.lifecycleScope.launch { LibraryPakAlbumEventsCollector(this@LibraryPakAlbumDetailFragment, viewModel).subscribe() }
    val errorViewModel = libraryViewModel
    viewLifecycleOwner.lifecycleScope.launch { LibraryPakAlbumEventsJob(this@LibraryPakAlbumDetailFragment, errorViewModel).subscribe() }
  }
}
