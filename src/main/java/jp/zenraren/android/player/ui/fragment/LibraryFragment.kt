/*
 * Builds the library screen as one vertical RecyclerView whose ConcatAdapter stacks a header menu,
 * a sync progress row, a title button, a recently played header, the contents list and a single
 * trailing item. onViewCreated creates these adapters, then wires them to LiveData from fragment-
 * and activity-scoped view models, so rows and navigation follow what those models emit. The
 * library sync only starts after storage permissions are confirmed, through two permission
 * launchers and two dialogs that can hand off to each other. The view binding is held only between
 * onViewCreated and onDestroyView, and the Compose error dialog shares one view model with the
 * list rows and the dialog event collector.
 */
package jp.zenraren.android.player.ui.fragment

import app.ui.nav.DialogNavigator
import androidx.databinding.DataBindingUtil
import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import app.ui.adapter.HeaderButtonAdapter
import app.ui.adapter.HeaderRecentlyPlayedAdapter
import app.ui.adapter.LibraryHeaderListAdapter
import app.ui.adapter.LibrarySyncProgressAdapter
import app.ui.adapter.ListItemAdapter
import app.ui.adapter.SingleItemAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.ui.callbacks.LibraryDialogEventsCollector
import app.ui.callbacks.LibraryFragmentBase
import app.ui.callbacks.LibraryMusicNavigateAction
import app.ui.callbacks.LibraryMusicNavigator
import app.ui.callbacks.LibraryNavigationAction
import app.ui.callbacks.ImageListNavigationAction
import app.ui.callbacks.LibraryRecentPlayAction
import app.ui.callbacks.LibraryVideoPlayLambda
import app.ui.callbacks.LocalVideoSelectAction
import app.ui.callbacks.OpenMyPlaylistAction
import app.databinding.ComposeListBinding2
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.ui.viewmodel.HeaderRecentlyPlayedViewModel
import jp.zenraren.android.player.ui.viewmodel.LibraryViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui_component.SyncState
import kotlinx.coroutines.launch
import app.sortkey.StoragePermissions
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.viewmodel.LocalMusicItemViewModel
import app.viewmodel.LibraryToolbarViewModel
import app.viewmodel.LibraryViewModelProviderFactory
import app.viewmodel.LocalVideoItemViewModel
import app.viewmodel.ResourceTitleViewModel

class LibraryFragment : LibraryFragmentBase(R.layout.compose_list) {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever the fragment has
     * no view.
     */
    var binding: ComposeListBinding2? = null
    @Inject
    lateinit var toolbarViewModelAssistedFactory: LibraryToolbarViewModel.LibraryViewModelAssistedFactory
    @Inject
    lateinit var itemLocalMusicViewModelFactory: LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory

    @Inject
    lateinit var itemLocalVideoViewModelFactory: LocalVideoItemViewModel.LocalVideoItemViewModelFactory
    @Inject
    lateinit var dialogManager: DialogEventChannels

    /**
     * Scoped to this fragment and handed only to the SingleItemAdapter at the end of the list.
     */
    private val playerViewModel: PlayerViewModel by viewModels()
    val mainActivityForPlayerViewModel: MainActivityForPlayerViewModel by activityViewModels()

    // Starts the library sync once the storage permissions are available.
    private val permissionHelper = object {
        fun onPermissionGranted() {
            libraryViewModel.libraryWorkerHelper.startSync()
        }
    }
    val libraryViewModel: LibraryViewModel by viewModels()
    private val headerRecentlyPlayedViewModel: HeaderRecentlyPlayedViewModel by viewModels()
    /**
     * The factory producer runs on first access, which happens in onViewCreated after injection
     * has filled in the assisted factory.
     */
    private val toolbarViewModel: LibraryToolbarViewModel by viewModels(
        factoryProducer = { LibraryViewModelProviderFactory(toolbarViewModelAssistedFactory) },
    )


    val requiredPermissions = StoragePermissions.requiredPermissions

    /**
     * The result map is keyed by the requested permissions. An empty map, or any denied entry,
     * falls through to showPermissionDialog. Only a non-empty map with every value granted starts
     * the sync.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.isNotEmpty() && result.all { it.value }) {
            permissionHelper.onPermissionGranted()
        } else {
            showPermissionDialog()
        }
    }

    // After the audio permission has been asked for, the media permissions are requested next.
    val mediaPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
            permissionLauncher.launch(StoragePermissions.mediaPermissions.toTypedArray())
        } else {
            if (StoragePermissions.hasPermissions(requireContext(), requiredPermissions)) {
                permissionHelper.onPermissionGranted()
            } else {
                showPermissionDialog()
            }
        }

    }
    /**
     * Activity-scoped, so the busy flag observed below is shared with the hosting activity.
     */
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Shared by the Compose error dialog, the dialog event collector and the message observers of
     * every list row. All of them therefore show errors in the same dialog.
     */
    val composeViewModel: ErrorDialogScreenViewModel by viewModels(
        factoryProducer = { ErrorDialogViewModelFactory() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val event = FirebaseEventLogger.getInstance(requireContext())
        // Tied to the view's lifecycle under the screen name "library".
        ScreenViewTracker(event, "library", viewLifecycleOwner.lifecycle)

        // The non-null assertion throws if the view was not inflated from a data-binding layout.
        binding = DataBindingUtil.bind<ComposeListBinding2>(view)!!.apply {
            header.viewModel = toolbarViewModel
            header.lifecycleOwner = viewLifecycleOwner
            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // binding being cleared in onDestroyView.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                ErrorDialogScreen(composeViewModel)
            }
        }

        // The dialog answers are collected in the view's scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LibraryDialogEventsCollector(this@LibraryFragment, composeViewModel).subscribe()
        }

        // Each title resource gets its own view model, with all nine option signals bound to the
        // matching library screen, and is wrapped as a header menu item.
        val titleList =
            ResourceTitleViewModel.resIds.map { resId ->
                ResourceTitleViewModel(requireContext(), resId).apply {
                    // Options 1, 4, 5 and 8 are delegated to action classes that receive this
                    // fragment. The others open deep links through openLibraryLink.
                    option1Signal.observe(
                        viewLifecycleOwner,
                        EventObserver(OpenMyPlaylistAction(this@LibraryFragment)))
                    option2Signal.observe(
                        viewLifecycleOwner,
                        EventObserver { openLibraryLink("zenraren://library/my_playlist?contentsType=${ContentsType.VIDEO.value}") })
                    option3Signal.observe(
                        viewLifecycleOwner,
                        EventObserver { openLibraryLink("zenraren://library/album") })
                    option4Signal.observe(
                        viewLifecycleOwner,
                        EventObserver(LibraryNavigationAction(this@LibraryFragment, 0)))
                    option5Signal.observe(
                        viewLifecycleOwner,
                        EventObserver(LibraryMusicNavigator(this@LibraryFragment)))
                    option6Signal.observe(
                        viewLifecycleOwner,
                        EventObserver { openLibraryLink("zenraren://library/video") })
                    option7Signal.observe(
                        viewLifecycleOwner,
                        EventObserver { openLibraryLink("zenraren://library/ringtone") })
                    option8Signal.observe(
                        viewLifecycleOwner,
                        EventObserver(ImageListNavigationAction(this@LibraryFragment)))
                    option9Signal.observe(
                        viewLifecycleOwner,
                        EventObserver { openLibraryLink("zenraren://download/pak") })
                }.let {
                    // Each configured title becomes one header menu row, in the order of resIds.
                    ListItem.LibraryHeaderMenuItem(it)
                }
            }


        val titleHeaderListAdapter =
            LibraryHeaderListAdapter(viewLifecycleOwner, titleList)

        // Tapping the row re-runs the permission check, which starts the sync once permissions are
        // held. Stopping cancels the unique work named "sync_library".
        val syncProgressAdapter = LibrarySyncProgressAdapter(
            onClick = {
                checkPermissionsOrPrompt()
            },
            onStop = {
                libraryViewModel.libraryWorkerHelper.workManager.cancelUniqueWork("sync_library")
            })

        val workManager = WorkManager.getInstance(requireContext())
        // Must observe the same unique work name that onStop cancels, or the row would not reflect
        // cancellation.
        workManager.getWorkInfosForUniqueWorkLiveData("sync_library")
            .observe(viewLifecycleOwner) { workInfoList ->
                if (workInfoList.any { !it.state.isFinished }) {
                    // Both the adapter's current state and its observable state are set, so the
                    // two never disagree.
                    syncProgressAdapter.currentState = SyncState.Loading(0f)
                    syncProgressAdapter.state.value = SyncState.Loading(0f)
                } else {
                    syncProgressAdapter.currentState = SyncState.None
                    syncProgressAdapter.state.value = SyncState.None
                }
            }

        // The header's chip picks which history (music or video) the list shows.
        headerRecentlyPlayedViewModel.filter.observe(viewLifecycleOwner) {
            libraryViewModel.playbackHistoryRepository.setContentsFilter(it)
        }

        val headerAdapter = HeaderRecentlyPlayedAdapter(viewModel = headerRecentlyPlayedViewModel,viewLifecycleOwner)


        // Single title row shown above the recently played header.
        val titleViewModel = ResourceTitleViewModel(
            context = requireContext(),
            titleResId = R.string.key_library_header_list_title,
        )
        val headerList = listOf(
            ListItem.HeaderSingleLineButton(titleViewModel)
        )




        val headerSingleLineAdapter = HeaderButtonAdapter(viewLifecycleOwner,headerList)
        val listAdapter = ListItemAdapter(viewLifecycleOwner)
        val singleAdapter = SingleItemAdapter(viewLifecycleOwner,playerViewModel)

        binding?.let { b ->

            val concatAdapter = ConcatAdapter(
                titleHeaderListAdapter,
                syncProgressAdapter,
                headerSingleLineAdapter,
                headerAdapter,
                listAdapter,
                singleAdapter,


            )
            // Vertical and not reversed, so position 0 is the title header menu.
            val layoutManager = LinearLayoutManager(
                requireActivity().applicationContext,
                LinearLayoutManager.VERTICAL,
                false,

                )


            b.recyclerView.layoutManager = layoutManager
            b.recyclerView.adapter = concatAdapter

            libraryViewModel.libraryEvent.observe(viewLifecycleOwner, EventObserver { scroll ->
                if (scroll) {
                    findNavController().navigate(R.id.nav_equalizer_settings)
                    libraryViewModel.libraryUseCase.repository.syncLibraryStatus = 0
                }


            })

            libraryViewModel.contentsListLiveData.observe(viewLifecycleOwner) { list ->
                if (list.isEmpty()) {
                    listAdapter.updateItems(
                        listOf(
                            ListItem.EmptyMessageItem()
                        )
                    )
                } else {
                    // Each item gets a row view model that is wired to this fragment's dialogs and
                    // actions. Items that are neither LocalMusic nor LocalVideo throw and stop the
                    // list update.
                    val items = list.mapIndexed { index, item ->
                        when (item) {
                            is LocalMusic -> {
                                val viewModel = ViewModelProvider(
                                    this,
                                    LocalMusicItemViewModel.createFactory(
                                        itemLocalMusicViewModelFactory,
                                        item
                                    ),
                                ).get("${item.toMusicKey()}_$index", LocalMusicItemViewModel::class.java)
                                // A reused view model still carries observers from the previous
                                // emission. Removing them first keeps one play, message and
                                // download action per event.
                                viewModel.debouncedPlayEvent.removeObservers(viewLifecycleOwner)
                                viewModel.messageLiveData.removeObservers(viewLifecycleOwner)
                                viewModel.debouncedDownloadEvent.removeObservers(viewLifecycleOwner)
                                viewModel.debouncedPlayEvent.observe(
                                    viewLifecycleOwner,
                                    EventObserver(LibraryRecentPlayAction(this, index, this)))

                                viewModel.messageLiveData.observe(
                                    viewLifecycleOwner, EventObserver { message ->
                                        composeViewModel.showDialog(206, message)
                                    })

                                viewModel.debouncedDownloadEvent.observe(
                                    viewLifecycleOwner, EventObserver(LibraryMusicNavigateAction(this)))
                                ListItem.LocalMusicItem(viewModel)
                            }

                            is LocalVideo -> {
                                val viewModel = ViewModelProvider(
                                    this,
                                    LocalVideoItemViewModel.create(
                                        itemLocalVideoViewModelFactory,
                                        item
                                    ),
                                ).get("${item.buildVideoKey()}_$index", LocalVideoItemViewModel::class.java)
                                // Same clear-then-observe pattern as the music rows, for the same
                                // reuse reason.
                                viewModel.clickEvents.removeObservers(viewLifecycleOwner)
                                viewModel.messages.removeObservers(viewLifecycleOwner)
                                viewModel.playEvents.removeObservers(viewLifecycleOwner)

                                viewModel.clickEvents.observe(
                                    viewLifecycleOwner,
                                    EventObserver(LibraryVideoPlayLambda(this, index, this)))


                                viewModel.messages.observe(
                                    viewLifecycleOwner, EventObserver { message ->
                                        composeViewModel.showDialog(206, message)
                                    })
                                viewModel.playEvents.observe(
                                    viewLifecycleOwner, EventObserver(LocalVideoSelectAction(this)))

                                ListItem.LocalVideoItem(viewModel)
                            }
                            else -> throw IllegalStateException("Unknown")
                        }
                    }
                    // Replaces the list section in one call. The header adapters are left
                    // untouched.
                    listAdapter.updateItems(items)
                }
            }



            mainActivityViewModel.busyStateLive.observe(
                viewLifecycleOwner,
            ) {
                // A true value scrolls to the top and is then reset to false. The reset notifies
                // this observer again, but false does nothing, so each request scrolls once.
                if (it) {
                    b.recyclerView.scrollToPosition(0)
                    mainActivityViewModel.busyStateLive.value = false
                }
            }
        }

        toolbarViewModel.navigationEventLive.observe(viewLifecycleOwner, EventObserver {
            // The toolbar's navigation event always opens search, whatever the event carries.
            findNavController().navigate(R.id.nav_search)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive while the fragment waits on
        // the back stack.
        binding = null
    }

    /** Opens a library screen of the main graph by its deep link. */
    private fun openLibraryLink(link: String) {
        // Navigates with the activity's main host controller, not this fragment's own controller,
        // so the link resolves against the main graph.
        requireActivity().findNavController(R.id.nav_host_fragment).navigate(Uri.parse(link))
    }

    /**
     * Entry point from the sync row. It starts the sync at once when permissions are held.
     * Otherwise it asks through dialog type 602, whose positive button requests the required
     * permissions via mediaPermissionLauncher.
     */
    fun checkPermissionsOrPrompt()    {

        val context = requireContext()

        if (StoragePermissions.hasPermissions(context, requiredPermissions)) {
            permissionHelper.onPermissionGranted()
        } else {
            val callbackRequest = CallbackDialogRequest(
                dialogType = 602,
                positiveListener = {
                    mediaPermissionLauncher.launch(requiredPermissions.toTypedArray())
                },
            )
            // The same request object goes to both the view model and the dialog navigator, so the
            // listeners above stay attached to whatever dialog is shown.
            libraryViewModel.showDialog(callbackRequest)
            DialogNavigator.showDialog(dialogManager, callbackRequest, findNavController())
        }

    }

    /**
     * Reached from both launchers after a request that was not fully granted. It reads the grant
     * state again first, so permissions that are now held start the sync with no dialog.
     */
    private fun showPermissionDialog() {
        if (StoragePermissions.hasPermissions(requireContext(), requiredPermissions)) {
            permissionHelper.onPermissionGranted()
        } else {
            // Type 603 retries through permissionLauncher. Declining does nothing more, so the
            // sync stays stopped until the row is tapped again.
            val callbackRequest = CallbackDialogRequest(
                dialogType = 603,
                positiveListener = {
                    permissionLauncher.launch(requiredPermissions.toTypedArray())
                },
                negativeListener = { },
            )
            libraryViewModel.showDialog(callbackRequest)
            DialogNavigator.showDialog(dialogManager, callbackRequest, findNavController())

        }

    }


}
