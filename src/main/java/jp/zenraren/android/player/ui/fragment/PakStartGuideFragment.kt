/*
 * Shows a start guide screen with a survey bottom sheet above it in one Compose view, each backed
 * by its own view model. The guide view model is built from an injected factory and the survey URL
 * nav argument. Once the view exists, subscribers for both view models run in the view lifecycle
 * scope, and a screen-view tracker is given the view lifecycle.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.Modifier
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import dagger.hilt.android.AndroidEntryPoint
import app.ui.callbacks.PakStartGuideSubscriber
import app.ui.callbacks.PakStartGuideSurveyCollector
import app.ui.callbacks.StartGuideFragmentBase
import app.ui.callbacks.SurveyUrlNavArgs
import javax.inject.Inject
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreen
import kotlinx.coroutines.launch
import pakstartguide.GuideViewModel
import pakstartguide.PakStartGuideScreen
import pakstartguide.ViewModelFactory

@AndroidEntryPoint
class PakStartGuideFragment() : StartGuideFragmentBase() {
    @Inject
    lateinit var factory: GuideViewModel.Factory

    private val navArgs: SurveyUrlNavArgs by navArgs()
    val surveyViewModel by viewModels<SurveyBottomSheetScreenViewModel>()
    /**
     * Created lazily on first access, so the injected factory and the nav arguments are read only
     * after injection and argument delivery.
     */
    val guideViewModel: GuideViewModel by viewModels {
        ViewModelFactory(factory, navArgs.surveyUrl)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Inside apply, this is the ComposeView, so the pop-back-stack action receives the
                // view while the load action receives the fragment.
                PakStartGuideScreen(guideViewModel, Modifier, PakStartGuidePopBackStackAction(this), StartGuideLoadAction(this@PakStartGuideFragment))

                // Survey bottom sheet shown on top of the guide screen
                val coroutineScope = rememberCoroutineScope()
                // skipHalfExpanded moves the sheet straight between Hidden and Expanded;
                // confirmValueChange is asked before each state change and its result can block
                // it.
                val modalBottomSheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true,
                    confirmValueChange = BottomSheetHiddenListener(this@PakStartGuideFragment)
                )
                SurveyBottomSheetScreen(
                    surveyViewModel,
                    modalBottomSheetState,
                    coroutineScope
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Separate coroutines in the view lifecycle scope: both are cancelled with the view, and
        // one suspending does not hold back the other.
        viewLifecycleOwner.lifecycleScope.launch {
            PakStartGuideSubscriber(this@PakStartGuideFragment, guideViewModel).subscribe()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            PakStartGuideSurveyCollector(surveyViewModel, this@PakStartGuideFragment).subscribe()
        }
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "download_pak",
            viewLifecycleOwner.lifecycle
        )
    }
}
