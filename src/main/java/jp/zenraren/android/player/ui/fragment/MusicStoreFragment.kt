/*
 * Hosts the music store screen and wires its view models, permission and result launchers, and
 * event streams to handler objects. onCreateView registers storeViewModel as an observer of the
 * view lifecycle. onViewCreated then binds the layout and header, and routes each storeViewModel
 * event to a handler. It maps download-state updates to per-track row changes and switches the
 * Compose content between the store and the login screen. Permission results can chain:
 * multiPermissionLauncher may launch permissionsLauncher, and both can end in
 * showPermissionDialog, which re-checks `permissions` and returns early when all of them are
 * granted.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.di3.autoCleared
import app.ui.callbacks.BackButtonListener
import app.ui.callbacks.HiltMusicStoreFragment
import app.ui.callbacks.RecochokuNavigationLambda
import app.ui.callbacks.MusicStoreActionHandler
import app.ui.callbacks.MusicStoreHelpLambda
import app.ui.callbacks.MusicStoreMultiLambda
import app.ui.callbacks.MusicStoreNavigationLambda
import app.ui.callbacks.MusicStoreVideoHandler
import app.ui.callbacks.ViewModelClickHandler
import app.player.session.LambdaHandler
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.sortkey.StoragePermissions
import app.viewmodel.StringInputViewModel
import app.viewmodel.ToolbarRightButtonViewModel
import app.viewmodel.getMusicStoreAccount
import library.pakalbumdetail.ui.ModelDownloadStateHandler
import library.pakalbumdetail.ui.ScreenCallback
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.R
import app.databinding.FragmentMusicStoreBinding
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsVideo
import ui.compose.MusicStoreLoginScreen
import ui.compose.MusicStoreScreen
import jp.zenraren.android.player.ui.viewmodel.HeaderMusicStoreContentsFilterComposeViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.handler.ModelCommandHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MusicStoreFragment : HiltMusicStoreFragment(R.layout.fragment_music_store) {
    /**
     * Fragment-scoped, and shared with the handler objects and Compose screens built in
     * onViewCreated.
     */
    val storeViewModel by viewModels<MusicStoreViewModel>()

    @Inject
    lateinit var toolbarRightButtonViewModelAssistedFactory: StringInputViewModel.StringInputViewModelFactory
    /**
     * The factory lambda runs on first access of the delegate, so getString needs the fragment to
     * be attached by then.
     */
    private val toolbarRightButtonViewModel by viewModels<ToolbarRightButtonViewModel> {
        ToolbarRightButtonViewModel.create(
            toolbarRightButtonViewModelAssistedFactory,
            getString(R.string.download_top_music_store),
        )
    }

    @Inject
    lateinit var dialogManager: DialogEventChannels
    val playerViewModel: PlayerViewModel by viewModels()

    private val filterViewModel: HeaderMusicStoreContentsFilterComposeViewModel by viewModels()

    var binding by autoCleared<FragmentMusicStoreBinding>()

    val mainActivityViewModel by activityViewModels<MainActivityForPlayerViewModel>()

    /**
     * The list every allGranted check in this class tests against.
     */
    val permissions = StoragePermissions.permissions

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.isNotEmpty())
            // An empty map, as delivered when the request is cancelled, shows nothing; a single
            // denial is enough to reach showPermissionDialog.
            if (permissions.values.any { !it }) {
                showPermissionDialog()
            }
    }

    /**
     * The callback parameter shadows the fragment's permissions property, hence the
     * this@MusicStoreFragment qualifier below.
     */
    val multiPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            // READ_MEDIA_AUDIO was part of the request: ask again for the media permissions
            if (permissions.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
                // If READ_MEDIA_AUDIO was part of this result, a follow-up request for the media
                // permissions goes through permissionsLauncher. Otherwise the Android 10 set is
                // checked, and a dialog is shown only if something is still missing.
                permissionsLauncher.launch(StoragePermissions.mediaPermissions.toTypedArray())
            } else if (!StoragePermissions.allGranted(
                    requireContext(),
                    this@MusicStoreFragment.permissions,
                )
            ) {
                showPermissionDialog()
            }
        }

    val appReviewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Anything but RESULT_OK is ignored.
        if (it.resultCode == Activity.RESULT_OK) {
            // A missing intent or a missing extra both give false, so no review is requested.
            val isAppReview =
                it.data?.getBooleanExtra(KEY_APP_REVIEW, false) ?: false
            if (isAppReview) playerViewModel.requestAppReview(requireActivity())
        }
    }

    /**
     * Does nothing when every entry of permissions is granted, so callers may call it without
     * checking first. Otherwise it registers a new request with id DIALOG_ID (605) on
     * storeViewModel, then shows it through the nav controller; it needs an attached fragment
     * inside a navigation host.
     */
    fun showPermissionDialog() {
        if (StoragePermissions.allGranted(
                requireContext(),
                permissions
            )
        ) {
            return
        }
        val dialogRequest = DialogRequestImpl(DIALOG_ID)
        storeViewModel.registerDialog(dialogRequest)
        DialogNavigator.showDialog(
            dialogManager,
            dialogRequest,
            findNavController()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered on the view lifecycle, so each recreated view adds storeViewModel to a fresh
        // lifecycle instead of stacking on the fragment's own.
        viewLifecycleOwner.lifecycle.addObserver(storeViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val tracker = FirebaseEventLogger.getInstance(requireContext())
        ScreenViewTracker(
            tracker, "download_music_store", viewLifecycleOwner.lifecycle
        )
        // Set binding/layout
        binding = DataBindingUtil.bind<FragmentMusicStoreBinding>(view)!!.apply {
            storeViewModel
            // Layout expressions observe LiveData only while the view lifecycle is active.
            lifecycleOwner = viewLifecycleOwner

            // The included header binding needs its own view model and lifecycle owner; its back
            // arrow goes through BackButtonListener.
            eventHeader.let {
                it.setEventViewModel(toolbarRightButtonViewModel)
                it.lifecycleOwner = viewLifecycleOwner
                it.toolbar.setNavigationOnClickListener(BackButtonListener(this@MusicStoreFragment))
            }
        }
        // Connect actions
        storeViewModel.localMusicEvent.observe(
            viewLifecycleOwner,
            EventObserver(RecochokuNavigationLambda(this, 0))
        )

        // A new handler is built for every event and invoked with the payload.
        storeViewModel.rightsMusicEvent.observe(
            viewLifecycleOwner,
            EventObserver<RightsMusic> { ViewModelClickHandler(0, storeViewModel)(it) }
        )

        storeViewModel.rightsMusicDownloadEvent.observe(
            viewLifecycleOwner,
            EventObserver<RightsMusic> { MusicStoreMultiLambda(storeViewModel, 0)(it) }
        )

        storeViewModel.mutableRightsAlbumEvent.observe(
            viewLifecycleOwner,
            EventObserver<RightsAlbum> { MusicStoreNavigationLambda(this, 0)(it) }
        )

        // Unlike the lambdas around it, this handler is created once and reused for every event.
        storeViewModel.localVideoEvent.observe(
            viewLifecycleOwner,
            EventObserver(
                MusicStoreVideoHandler(this)
            )
        )

        storeViewModel.rightsVideoEvent.observe(
            viewLifecycleOwner,
            EventObserver(ModelCommandHandler(storeViewModel, 1))
        )

        storeViewModel.rightsVideoDownloadEvent.observe(
            viewLifecycleOwner,
            EventObserver<RightsVideo> { MusicStoreActionHandler(storeViewModel, 0)(it) }
        )

        storeViewModel.messageEvent.observe(
            viewLifecycleOwner, EventObserver<String> { LambdaHandler(this, 3)(it) }
        )

        // Download limits and large downloads are reported by the repository, not by
        // storeViewModel itself.
        storeViewModel.downloadRepository.limitExceededData.observe(
            viewLifecycleOwner,
            EventObserver<Unit> { ScreenCallback(this, 3)(it) }
        )

        storeViewModel.downloadRepository.largeContentData.observe(
            viewLifecycleOwner,
            EventObserver(
                ModelDownloadStateHandler(1, storeViewModel, this)
            )
        )

        // Read once so the observers below capture composeView rather than the auto-cleared
        // binding property.
        val actionBinding = binding
        val composeView = actionBinding.composeView

        // Turns repository download states into row updates. For example, Downloading with
        // progress 40 for a RightsVideo whose trackId is 7 calls changeDownloading(7, 40). Null
        // contents change nothing.
        storeViewModel.downloadRepository.downloadStateData.observe(viewLifecycleOwner) {
            it.contents?.let { content ->
                // Only music and video rows carry a track id; other contents change no row.
                val trackId = (content as? RightsMusic)?.trackId ?: (content as? RightsVideo)?.trackId ?: return@observe
                // States other than the four listed are ignored.
                when (it) {
                    is DownloadStateHasContents.None -> {
                        // Each update launches its own coroutine in viewModelScope, so the change
                        // still runs if the view is destroyed first.
                        storeViewModel.viewModelScope.launch {
                            storeViewModel.changeDownloadable(trackId)
                        }
                    }
                    is DownloadStateHasContents.Queued -> {
                        storeViewModel.viewModelScope.launch {
                            storeViewModel.changeDownloadQueued(trackId)
                        }
                    }
                    is DownloadStateHasContents.Downloading -> {
                        storeViewModel.viewModelScope.launch {
                            storeViewModel.changeDownloading(trackId, it.progress)
                        }
                    }
                    is DownloadStateHasContents.Downloaded -> {
                        storeViewModel.viewModelScope.launch {
                            storeViewModel.changeDownloaded(trackId)
                        }
                    }
                    else -> return@observe
                }
            }

        }
        // Disposes the composition together with the view lifecycle, not when the view detaches
        // from the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // The value is read as a login flag: true shows the store, and false or null show the
        // login screen.
        storeViewModel.offline.observe(viewLifecycleOwner) { isLogin ->
            if (isLogin == true) {
                storeViewModel.viewModelScope.launch {
                    // The account is loaded in viewModelScope, outside the view lifecycle.
                    storeViewModel.getMusicStoreAccount()
                }
                storeViewModel.searchQuery.observe(viewLifecycleOwner, Observer<String> { TitleObserver(this@MusicStoreFragment)(it) })
                // Each emission replaces whatever composition was set before.
                composeView.setContent {
                    MusicStoreScreen(filterViewModel, storeViewModel, playerViewModel)
                }
            } else {
                composeView.setContent {
                    MusicStoreLoginScreen(storeViewModel)
                }
            }
        }
        // Clicks on the header's right button go to MusicStoreHelpLambda.
        toolbarRightButtonViewModel.clickEvent.observe(
            viewLifecycleOwner,
            EventObserver(MusicStoreHelpLambda(this))
        )
    }

    companion object {
        /**
         * The boolean extra that appReviewLauncher reads from a successful result.
         */
        private const val KEY_APP_REVIEW = "key_app_review"
        /**
         * The id given to each DialogRequestImpl that showPermissionDialog creates.
         */
        private const val DIALOG_ID = 605
    }
}
