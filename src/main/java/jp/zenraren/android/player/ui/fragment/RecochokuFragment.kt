/*
 * Shows the Recochoku rights screen: a list of music, album and video rights rows with header,
 * placeholder, empty, message, login and player-space sections, plus storage-permission and
 * app-review flows. RecochokuViewModel is built from the navigation arguments and drives
 * everything through LiveData: login state starts fetching or clearing rights contents, and the
 * item lists are turned into per-row view models. Those row view models are kept by
 * ViewModelProvider under string keys and wired to fragment-level handlers. The two permission
 * launchers and the two dialog methods form a loop that re-asks until StoragePermissions reports
 * the permissions as granted. All observers are bound to viewLifecycleOwner and set up in
 * onViewCreated after the binding exists.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import app.ui.nav.DialogNavigator
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import library.pakalbumdetail.ui.ScreenCallback
import app.ui.adapter.CloudRightsAdapter
import app.ui.adapter.HeaderContentsFilterAdapter
import app.ui.adapter.ButtonListAdapter
import app.ui.adapter.HeaderAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.StoreSkeletonAdapter
import app.ui.adapter.SingleItemAdapter
import app.ui.adapter.RecochokuClickAction
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.player.session.LambdaHandler
import app.ui.callbacks.NavigationActionLambda
import app.di3.autoCleared
import app.download.CloudRightsVideoViewModel
import app.download.ItemCloudRightsMusicViewModel
import app.download.RightsAlbumViewModel
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentRecochokuBinding
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.ui.viewmodel.HeaderRecochokuContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModelFactory
import kotlinx.coroutines.launch
import app.librarypak.ui.PakClickHandler
import app.ui.callbacks.RecochokuNavigationLambda
import app.sortkey.StoragePermissions
import screen.ContentsStateLambda
import screen.DownloadStateLambda
import screen.FragmentEventLambda
import screen.FragmentStateLambda
import screen.LargeDownloadLambda
import screen.LimitEventLambda
import app.ui.callbacks.RecochokuAlbumLambda
import app.ui.callbacks.RecochokuDownloadLambda
import app.ui.callbacks.RecochokuFragmentArgs
import app.ui.callbacks.RecochokuFragmentBase
import screen.VideoContentsLambda
import screen.VideoEventLambda
import screen.VideoLargeDownloadLambda
import app.viewmodel.AppViewModelFactory
import app.viewmodel.SearchWordHolderViewModel
import app.viewmodel.StringInputViewModel
import app.viewmodel.ProgressTitleViewModel
import app.viewmodel.ToolbarRightButtonViewModel

class RecochokuFragment : RecochokuFragmentBase(R.layout.fragment_recochoku) {

    /**
     * Injected assisted factories are only read lazily, inside the viewModels blocks or the item
     * observers, so none of them is touched before injection has run.
     */
    @Inject
    lateinit var recochokuViewModelFactory: RecochokuViewModel.Factory

    @Inject
    lateinit var toolbarRightButtonViewModelAssistedFactory: StringInputViewModel.StringInputViewModelFactory

    @Inject
    lateinit var itemCloudRightsMusicViewModelAssistedFactory: ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory

    @Inject
    lateinit var itemCloudRightsVideoViewModelAssistedFactory: CloudRightsVideoViewModel.AssistedFactory

    @Inject
    lateinit var itemCloudRightsAlbumViewModelAssistedFactory: RightsAlbumViewModel.AssistedFactory

    @Inject
    lateinit var dialogManager: DialogEventChannels

    private val navArgs by navArgs<RecochokuFragmentArgs>()

    var title = ""

    /**
     * The permission set tested by storagePermissionLauncher and by both dialog methods; a dialog
     * is only shown while StoragePermissions.hasPermissions reports this set as not granted.
     */
    val permissions = StoragePermissions.permissions

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires. An empty result map (request cancelled) is
     * ignored; a map with any denied entry sends the user to requestStoragePermissions.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.isNotEmpty() && !permissions.values.all { it })
                requestStoragePermissions()
        }

    /**
     * Chooses between two follow-ups: if the result contains READ_MEDIA_AUDIO, it starts a second
     * request for the audio permissions through permissionLauncher; otherwise it only re-asks when
     * the full permission set is still missing.
     */
    val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
                permissionLauncher.launch(StoragePermissions.audioPermissions.toTypedArray())
            } else {
                if (!StoragePermissions.hasPermissions(
                        requireContext(),
                        this@RecochokuFragment.permissions
                    )
                )
                    requestStoragePermissions()
            }
        }

    val mainActivityForPlayerViewModel: MainActivityForPlayerViewModel by activityViewModels()

    var binding by autoCleared<FragmentRecochokuBinding>()

    /**
     * viewModels is lazy, so navArgs and the injected factory are first read on first access,
     * which happens in onCreateView; the three arguments are fixed at that moment for the life of
     * the ViewModel.
     */
    val recochokuViewModel: RecochokuViewModel by viewModels {
        RecochokuViewModelFactory(
            recochokuViewModelFactory,
            navArgs.isDynamicLinks,
            navArgs.mailAddress,
            navArgs.isAllDownloading,
        )
    }

    /**
     * Backs the toolbar's right button: it is bound to swipeContent in onViewCreated, and its
     * clickEvent is handled at the end of onViewCreated.
     */
    val downloadViewModel: ToolbarRightButtonViewModel by viewModels {
        ToolbarRightButtonViewModel.create(
            toolbarRightButtonViewModelAssistedFactory,
            getString(2131951893)
        )
    }

    private val headerFilterViewModel by viewModels<HeaderRecochokuContentsFilterViewModel>()

    private val playerViewModel by viewModels<PlayerViewModel>()

    val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Requests an app review only when the started activity returns RESULT_OK with the boolean
     * extra "key_app_review" set to true; a null result intent makes the comparison false, so
     * nothing happens.
     */
    val appReviewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data?.getBooleanExtra("key_app_review", false) == true) {
                    playerViewModel.requestAppReview(requireActivity())
                }
            }
        }

    /**
     * Fixed-label state holder passed to the layout through setStateHolder.
     */
    val downloadAssistViewModel: ProgressTitleViewModel by viewModels {
        AppViewModelFactory("すべてダウンロード")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Makes RecochokuViewModel receive the view's lifecycle events, not the fragment's, so it
        // follows each view creation and destruction; layout inflation stays with the base class.
        viewLifecycleOwner.lifecycle.addObserver(recochokuViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No reference to the tracker is kept; it is created only for what its constructor does
        // with the view lifecycle it is given.
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "download_mddl",
            viewLifecycleOwner.lifecycle
        )

        // The view is already inflated, so bind attaches to it and does not inflate again; the !!
        // throws if the layout is not a data-binding layout. Setting lifecycleOwner on both the
        // root and swipeContent lets LiveData-backed expressions in each refresh.
        val binding = DataBindingUtil.bind<FragmentRecochokuBinding>(view)!!.apply {
            setRecochokuViewModel(this@RecochokuFragment.recochokuViewModel)
            setStateHolder(downloadAssistViewModel)
            lifecycleOwner = viewLifecycleOwner
            swipeContent.eventViewModel = downloadViewModel
            swipeContent.lifecycleOwner = viewLifecycleOwner
            swipeContent.toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            // Stores the binding in the fragment property; the local val of the same name shadows
            // it for the rest of this method.
            this@RecochokuFragment.binding = this
        }

        val model = recochokuViewModel

        // Keeps displayList active, so readyForAllDownload reads the current list; album rows navigate
        // through RecochokuNavigationLambda from their own events.
        model.displayList.observe(viewLifecycleOwner) { }
        // The row events use EventObserver, while showDownloadAll and the state LiveData below use
        // a plain Observer, which also receives the latest value again each time the view
        // re-subscribes.
        model.readyAlbumEventLive.observe(
            viewLifecycleOwner,
            EventObserver(RecochokuAlbumLambda(this, this))
        )
        model.toastEventLive.observe(
            viewLifecycleOwner,
            EventObserver(RecochokuDownloadLambda(0, this, model))
        )

        model.showDownloadAll.observe(viewLifecycleOwner, Observer(FragmentEventLambda(this, 2)))

        // Inside run, this is the download manager, so the fragment must be passed as
        // this@RecochokuFragment.
        model.downloadManager.run {
            contentsEvent.observe(
                viewLifecycleOwner,
                EventObserver(FragmentStateLambda(this@RecochokuFragment, 1))
            )
            downloadEvent.observe(
                viewLifecycleOwner,
                EventObserver(LimitEventLambda(this@RecochokuFragment, 2))
            )

            downloadState.observe(
                viewLifecycleOwner,
                Observer(DownloadStateLambda(this@RecochokuFragment, model, model))
            )
        }

        model.isDeletingLive.observe(viewLifecycleOwner, Observer(ContentsStateLambda(this, model, model)))

        val loginItemAdapter = ButtonListAdapter(viewLifecycleOwner)
        val headerContentsFilterAdapter = HeaderContentsFilterAdapter(headerFilterViewModel, viewLifecycleOwner)
        val cloudRightsAdapter = CloudRightsAdapter(viewLifecycleOwner)
        val playerSpaceAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)
        val emptyContentsAdapter = HeaderAdapter(viewLifecycleOwner, getString(2131952143), 2131231294)
        val messageAdapter = HeaderCountAdapter(viewLifecycleOwner, getString(2131952152), 0)
        val skeletonAdapter = StoreSkeletonAdapter(viewLifecycleOwner, "RecochokuFragment")

        // ConcatAdapter shows its adapters in argument order, so rows appear as filter header,
        // placeholders, rights rows, empty header, message, login button, then player space; each
        // section is shown or hidden by changing its own count.
        binding.recyclerView.adapter = ConcatAdapter(
            headerContentsFilterAdapter,
            skeletonAdapter,
            cloudRightsAdapter,
            emptyContentsAdapter,
            messageAdapter,
            loginItemAdapter,
            playerSpaceAdapter
        )

        // While loading, nine placeholder rows are shown, and none otherwise; scrolling to
        // position 0 keeps the top of the list in view after the rows above the content change.
        recochokuViewModel.isShowSkeletonLayout.observe(viewLifecycleOwner) { isShowSkeletonLayout ->
            skeletonAdapter.updateItemCount(if (isShowSkeletonLayout) 9 else 0)
            binding.recyclerView.scrollToPosition(0)
        }

        // count is set directly on this adapter, so notifyDataSetChanged is needed for the
        // RecyclerView to see the new size; 1 shows the filter header, 0 hides it.
        recochokuViewModel.isExistContents.observe(viewLifecycleOwner) { isExistContents ->
            headerContentsFilterAdapter.count = if (isExistContents) 1 else 0
            headerContentsFilterAdapter.notifyDataSetChanged()
        }

        recochokuViewModel.isNotExistContents.observe(viewLifecycleOwner) { isNotExistContents ->
            messageAdapter.updateItemCount(if (isNotExistContents) 1 else 0)
        }

        // Inverted on purpose: the empty header row appears only when there are no download
        // contents.
        recochokuViewModel.isExistDownloadContents.observe(viewLifecycleOwner) { isExistContents ->
            emptyContentsAdapter.updateItemCount(if (!isExistContents) 1 else 0)
        }

        // When logged in, the login button row is removed and rights contents are fetched; when
        // logged out, a button row is shown and the contents are cleared. Both launches use
        // viewModelScope, so the work continues after the view is destroyed and stops only when
        // the ViewModel is cleared.
        recochokuViewModel.isLogin.observe(viewLifecycleOwner) { isLogin ->
            if (isLogin) {
                loginItemAdapter.updateItems(emptyList())
                val loginModel = recochokuViewModel
                loginModel.viewModelScope.launch { loginModel.fetchRightsContents() }
                // The login page's URL (openLoginPage) opens in the web screen.
                recochokuViewModel.urlEventLive.observe(
                    viewLifecycleOwner,
                    EventObserver<String> { NavigationActionLambda(this, 2).invoke(it) }
                )
            } else {
                // Keyed by class in this fragment's store, so repeated logouts reuse one
                // SearchWordHolderViewModel; the factory and its label only matter the first time
                // it is created.
                val loginViewModel = ViewModelProvider(
                    this,
                    AppViewModelFactory(getString(2131951865))
                ).get(SearchWordHolderViewModel::class.java)
                loginViewModel.eventsLive.observe(viewLifecycleOwner, EventObserver<String> { NavigationActionLambda(this, 2).invoke(it) })
                loginItemAdapter.updateItems(
                    listOf(ListItem.LoginButtonItem(loginViewModel, getString(2131951869), 2131231294))
                )
                val logoutModel = recochokuViewModel
                logoutModel.viewModelScope.launch { logoutModel.clearRightsContents() }
            }
        }

        // Rebuilds the rights rows on each emission. ViewModelProvider returns the stored instance
        // when a key already exists, so a row keeps its view model as long as its key stays the
        // same, and the factory with the new item is used only for new keys.
        recochokuViewModel.items.observe(viewLifecycleOwner) {
            val list = mutableListOf<ListItem>()
            it.forEachIndexed { i, item ->
                list.add(
                    when (item) {
                        is RecochokuRightsMusicImpl -> {
                            val vm = ViewModelProvider(
                                this,
                                ItemCloudRightsMusicViewModel.create(
                                    itemCloudRightsMusicViewModelAssistedFactory,
                                    item
                                )
                            ).get("${item.toMusicKey()}_${i}_${item.rightsNum}", ItemCloudRightsMusicViewModel::class.java)
                            observeCloudRightsMusic(vm)
                            ListItem.CloudRightsMusicItem(vm)
                        }

                        is RecochokuRightsAlbumImpl -> {
                            val vm = ViewModelProvider(
                                this,
                                RightsAlbumViewModel.create(itemCloudRightsAlbumViewModelAssistedFactory, item)
                            )
                                .get("${albumKey(item)}_${item.albumId}", RightsAlbumViewModel::class.java)
                            vm.eventRightsAlbumLive.observe(
                                viewLifecycleOwner,
                                EventObserver(RecochokuNavigationLambda(this, 1))
                            )
                            ListItem.CloudRightsAlbumItem(vm)
                        }

                        is RecochokuRightsVideoImpl -> {
                            val vm = ViewModelProvider(
                                this,
                                CloudRightsVideoViewModel.create(
                                    itemCloudRightsVideoViewModelAssistedFactory,
                                    item
                                )
                            ).get("${item.buildVideoKey()}_${i}_${item.rightsNum}", CloudRightsVideoViewModel::class.java)
                            observeCloudRightsVideo(vm)
                            ListItem.CloudRightsVideoItem(vm)
                        }
                        // Other Recochoku entries have no row.
                        else -> return@forEachIndexed
                    }
                )
            }
            // Replaces the whole rights section with the rows just built.
            cloudRightsAdapter.updateItems(list)
        }

        // Sets the three visibility flags from the loading, empty and login state. While loading,
        // all three are hidden; an empty list while logged in shows only the empty state;
        // otherwise the list is shown only when isShowError is explicitly false, so a null or true
        // error flag leaves isShowList unchanged.
        recochokuViewModel.mixedContentsList.observe(viewLifecycleOwner) {
            if (recochokuViewModel.isLoading.value == true) {
                recochokuViewModel.run {
                    isShowError.value = false
                    isShowList.value = false
                    isShowEmpty.value = false
                }
            } else if (it.isEmpty() && recochokuViewModel.isLogin.value == true) {
                recochokuViewModel.run {
                    isShowError.value = false
                    isShowList.value = false
                    isShowEmpty.value = true
                }
            } else {
                recochokuViewModel.run {
                    if (isShowError.value == false) {
                        isShowList.value = true
                    }
                }
            }

            // Creates the item view models and their observers; the built list itself is not shown
            val list = mutableListOf<ListItem>()
            // Uses the same key formats as the items observer, so both observers receive the same
            // view model instances for matching entries and attach their handlers to them.
            it.forEachIndexed { index, recochoku ->
                val item = when (recochoku) {
                    is RecochokuRightsMusicImpl -> {
                        ListItem.CloudRightsMusicItem(
                            ViewModelProvider(
                                this,
                                ItemCloudRightsMusicViewModel.create(
                                    itemCloudRightsMusicViewModelAssistedFactory,
                                    recochoku
                                )
                            ).get(
                                "${recochoku.toMusicKey()}_${index}_${recochoku.rightsNum}",
                                ItemCloudRightsMusicViewModel::class.java)
                                .apply {
                                    observeCloudRightsMusic(this)
                                }
                        )
                    }
                    is RecochokuRightsAlbumImpl -> {
                        val vm = ViewModelProvider(
                            this,
                            RightsAlbumViewModel.create(itemCloudRightsAlbumViewModelAssistedFactory, recochoku)
                        ).get("${albumKey(recochoku)}_${recochoku.albumId}", RightsAlbumViewModel::class.java)
                        vm.eventRightsAlbumLive.observe(
                            viewLifecycleOwner,
                            EventObserver(RecochokuNavigationLambda(this, 1))
                        )
                        ListItem.CloudRightsAlbumItem(vm)
                    }
                    is RecochokuRightsVideoImpl -> {
                        ListItem.CloudRightsVideoItem(
                            ViewModelProvider(
                                this,
                                CloudRightsVideoViewModel.create(
                                    itemCloudRightsVideoViewModelAssistedFactory,
                                    recochoku
                                )
                            ).get(
                                "${recochoku.buildVideoKey()}_${index}_${recochoku.rightsNum}",
                                CloudRightsVideoViewModel::class.java)
                                .apply {
                                    observeCloudRightsVideo(this)
                                }
                        )
                    }
                    else -> return@forEachIndexed
                }
                list.add(item)
            }
        }

        // Clicks on the toolbar's right button go to PakClickHandler.
        downloadViewModel.clickEvent.observe(viewLifecycleOwner, EventObserver<Unit>(PakClickHandler(this, 2)))
    }

    /**
     * Connects one video row's view model to handlers bound to this fragment: its video and
     * contents events, and its repository's limit and large-download events.
     */
    private fun observeCloudRightsVideo(vm: CloudRightsVideoViewModel) {
        vm.videoEventLive.observe(viewLifecycleOwner, EventObserver(VideoEventLambda(this)))
        vm.contentsEventLive.observe(viewLifecycleOwner, EventObserver(VideoContentsLambda(vm, 1)))

        vm.repository.also { repo ->
            repo.limitEvents.observe(viewLifecycleOwner, EventObserver(LimitEventLambda(this, 1)))

            repo.largeDownloadEvents.observe(viewLifecycleOwner, EventObserver(VideoLargeDownloadLambda(0, vm, this)))
        }
    }

    /**
     * Music counterpart of observeCloudRightsVideo: it forwards the row's local-music and contents
     * events, and its download controller's limit and large-download events.
     */
    private fun observeCloudRightsMusic(vm: ItemCloudRightsMusicViewModel) {

        vm.localMusicState.observe(viewLifecycleOwner, EventObserver<LocalMusic> { LambdaHandler(this, 4).invoke(it) })

        vm.contentsState.observe(viewLifecycleOwner, EventObserver<Contents> { ScreenCallback(vm, 4).invoke(it) })

        vm.downloadController.also { downloader ->
            downloader.limitEvents.observe(viewLifecycleOwner, EventObserver(LimitEventLambda(this, 0)))

            downloader.largeDownloadEvents.observe(viewLifecycleOwner, EventObserver(LargeDownloadLambda(this, vm)))
        }

    }

    /**
     * Called again after each denied permission request; it returns at once when the set is
     * granted. Otherwise the request goes both to recochokuViewModel.showDialog and to
     * DialogNavigator, which shows it through the navigation controller.
     */
    fun requestStoragePermissions() {

        if (StoragePermissions.hasPermissions(requireContext(), permissions))
            return

        DialogRequestImpl(605).also { request ->
            recochokuViewModel.showDialog(request)
            DialogNavigator.showDialog(dialogManager, request, findNavController())
        }
    }

    /**
     * Same early return as requestStoragePermissions, but it sends a CallbackDialogRequest
     * carrying a RecochokuClickAction bound to this fragment, so the dialog's button reports back
     * here.
     */
    fun showStoragePermissionDialog() {

        if (StoragePermissions.hasPermissions(requireContext(), permissions))
            return

        CallbackDialogRequest(602, RecochokuClickAction(this, 1))
            .also { request ->
                recochokuViewModel.showDialog(request)
                DialogNavigator.showDialog(dialogManager, request, findNavController())
            }
    }

}
