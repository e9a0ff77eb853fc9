/*
 * Shows the asset list screen as a Compose view, picking the list view model's factory from the
 * navigation arguments. The content stacks the list, an error dialog and a survey bottom sheet,
 * and the list footer follows the player view model's mini-player flag. NFC reader mode is turned
 * on in onResume and off in onPause through the list view model's NFC manager, so it runs only
 * while the fragment is resumed. Once the view exists, list events are collected in the view
 * lifecycle scope and a screen view is tracked.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.ui.callbacks.PakListArgs
import app.ui.callbacks.PakListEventsCollector
import app.ui.callbacks.PakListFragmentBase
import javax.inject.Inject
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreen
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import pakList.AuthViewModelFactory
import pakList.NoAuthViewModelFactory
import pakList.PakListScreenViewModel
import pakList.PakListScreen

/**
 * アセット一覧画面
 */
class PakListFragment: PakListFragmentBase() {

    /**
     * Must be injected before pakListViewModel is first read, because its factory lambda passes
     * this value on.
     */
    @Inject
    lateinit var factory: PakListScreenViewModel.ViewModelAssistedFactory

    private val navArgs by navArgs<PakListArgs>()

    /**
     * The lambda runs only when the view model is first created, so later argument changes do not
     * switch between the auth and no-auth factories.
     */
    private val pakListViewModel: PakListScreenViewModel by viewModels {
        val serialCode = navArgs.serialCode.orEmpty()
        val uid = navArgs.uid.orEmpty()
        // Both values must be non-empty for the auth factory; a serial code with a null uid
        // becomes an empty uid through orEmpty and falls to the no-auth factory.
        if (serialCode.isNotEmpty() && uid.isNotEmpty()){
            AuthViewModelFactory(
                factory,
                serialCode,
                uid
            )
        } else {
            NoAuthViewModelFactory(
                factory
            )
        }
    }
    val sharedViewModel: ErrorDialogScreenViewModel by viewModels { ErrorDialogViewModelFactory() }
    /**
     * Scoped to this fragment by viewModels, so these instances are not shared with the activity.
     */
    private val surveyViewModel: SurveyBottomSheetScreenViewModel by viewModels{ defaultViewModelProviderFactory }
    private val playerViewModel: PlayerViewModel by viewModels{ defaultViewModelProviderFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                // The state is null until the LiveData emits, so the footer stays hidden until
                // then.
                val isShowMiniPlayer = playerViewModel.showMiniPlayer.observeAsState()
                PakListScreen(
                    Modifier,
                    viewModel = pakListViewModel,
                    showFooter = isShowMiniPlayer.value ?: false
                )
                ErrorDialogScreen(viewModel = sharedViewModel)

                // Tied to this composition, so coroutines it launches are cancelled when the
                // content leaves.
                val scope = rememberCoroutineScope()
                val modalBottomSheetState = rememberModalBottomSheetState(
                    ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true,
                    confirmValueChange = NotHiddenPredicate.NOT_HIDDEN //固定
                )
                SurveyBottomSheetScreen(viewModel = surveyViewModel, state = modalBottomSheetState, coroutineScope = scope)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireActivity().also {
            // The safe call skips disabling when the manager has no adapter.
            pakListViewModel.nfcManager.nfcAdapter?.disableReaderMode(it)
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().also {
            pakListViewModel.nfcManager.enableReaderMode(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is cancelled when the view is destroyed, and a new one starts each time
        // the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            PakListEventsCollector(this@PakListFragment, pakListViewModel).collect()
        }
        val logger = FirebaseEventLogger.getInstance(requireContext())
        // Bound to the view lifecycle and reports the screen as "download_pak".
        ScreenViewTracker(logger, "download_pak", viewLifecycleOwner.lifecycle)
    }

}
