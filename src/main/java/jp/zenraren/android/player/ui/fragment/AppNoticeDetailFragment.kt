/*
 * Shows the detail screen for one app notice by hosting a Compose screen in a Fragment. The notice
 * comes from the navigation arguments and goes through an assisted factory to build the detail
 * view model. The player view model's mini-player flag is observed as Compose state and passed in
 * with a navigate-up callback.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.notice.detail.AppNoticeDetailScreen
import app.notice.detail.AppNoticeDetailViewModel
import app.notice.detail.AppNoticeViewModelFactory
import app.ui.callbacks.AppNoticeDetailFragmentArgs
import app.ui.callbacks.AppNoticeDetailHiltBase
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

@AndroidEntryPoint
internal class AppNoticeDetailFragment : AppNoticeDetailHiltBase() {
    /**
     * The view model factory lambda reads this lazily, on first view model access during
     * composition, after Hilt has injected it.
     */
    @Inject
    lateinit var appNoticeDetailViewModelAssistedFactory: AppNoticeDetailViewModel.AssistedFactory
    private val navArgs by navArgs<AppNoticeDetailFragmentArgs>()
    /**
     * Built once per fragment ViewModelStore, so navArgs.appNotice is read only at first creation.
     */
    private val appNoticeDetailViewModel: AppNoticeDetailViewModel by viewModels {
        AppNoticeViewModelFactory(
            appNoticeDetailViewModelAssistedFactory,
            navArgs.appNotice
        )
    }
    /**
     * Scoped to this fragment, so it is a separate instance from any activity-scoped player view
     * model.
     */
    private val playerViewModel: PlayerViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Yields false until the LiveData emits, then recomposes on each change.
            val appNoticeDetailState = playerViewModel.showMiniPlayer.observeAsState(false)
            AppNoticeDetailScreen(
                appNoticeDetailViewModel,
                appNoticeDetailState,
                AppNoticeDetailNavigateUp(this@AppNoticeDetailFragment)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle rather than the fragment's, and the instance is not kept in
        // a field.
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "settings_information_detail",
            viewLifecycleOwner.lifecycle
        )
    }
}
