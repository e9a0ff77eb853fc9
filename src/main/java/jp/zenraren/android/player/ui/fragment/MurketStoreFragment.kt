/*
 * Builds a download screen that shows store rights items in one RecyclerView, assembled from a
 * ConcatAdapter of eight adapters whose row counts follow LiveData from MurketStoreViewModel.
 * onCreateView attaches the store view model to the view lifecycle, and onViewCreated binds the
 * layout and wires every observer. The login state either refreshes contents or shows a login
 * button row. Each murketList emission maps entries to per-item view models keyed by content key
 * and position, and routes their event streams to handler objects built with this fragment.
 * Permission results chain from mediaPermissionLauncher to permissionLauncher to
 * showStoragePermissionDialog, which opens a dialog only while required permissions are missing.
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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.DispatchLambda3
import app.ui.adapter.ButtonListAdapter
import app.ui.adapter.CloudRightsAdapter
import app.ui.adapter.HeaderAdapter
import app.ui.adapter.HeaderContentsFilterAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.StoreSkeletonAdapter
import app.ui.adapter.SingleItemAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.download.CloudRightsVideoViewModel
import app.download.ItemCloudRightsImageViewModel
import app.download.ItemCloudRightsMusicViewModel
import app.download.RightsAlbumViewModel
import javax.inject.Inject
import jp.zenraren.android.app.core.R as RCommon
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentMurketStoreBinding
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toCacheKey
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.HeaderMurketContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.ui.nav.DialogNavigator
import app.network2.NetworkQuery
import app.sortkey.StoragePermissions
import app.ui.callbacks.DynamicLinksFragmentArgs
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.FragmentActionLambda2
import app.ui.callbacks.MurketStoreLambda
import app.ui.callbacks.ImageSelectAction
import app.ui.callbacks.MurketPurchaseHandler
import app.ui.callbacks.MurketRightsAlbumLambda
import app.ui.callbacks.MurketStoreActionHandler
import app.ui.callbacks.MurketStoreBackListener
import app.ui.callbacks.MurketStoreRefreshLambda
import app.ui.callbacks.MurketStoreVideoSelectAction
import app.ui.callbacks.MurketStoreWebNavigator
import app.ui.callbacks.InjectableMurketStoreFragment
import app.ui.callbacks.MurketStoreContentsLambda
import app.ui.callbacks.NavigateAction
import app.ui.callbacks.PermissionRequestAction
import app.ui.callbacks.SplashDeepLinkHandler
import app.di3.autoCleared
import app.viewmodel.AppViewModelFactory
import app.viewmodel.MurketStoreViewModel
import app.viewmodel.SearchWordHolderViewModel
import app.viewmodel.ShuffleViewModelFactory
import app.viewmodel.StringInputViewModel
import app.viewmodel.ToolbarRightButtonViewModel

/**
 * The layout ID goes to the superclass constructor; onCreateView defers to super for the view, and
 * onViewCreated binds that view.
 */
class MurketStoreFragment :
    InjectableMurketStoreFragment(R.layout.fragment_murket_store) {

    /**
     * Navigation arguments; only isDynamicLinks is read, when the store view model factory is
     * built.
     */
    private val args by navArgs<DynamicLinksFragmentArgs>()
    var tabTitle = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reading murketStoreViewModel here creates the lazy view model, which reads the injected
        // factory and nav args, so injection must already be done. Observing the view lifecycle
        // ties its callbacks to the view rather than to the fragment.
        viewLifecycleOwner.lifecycle.addObserver(murketStoreViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracker is built with the screen name "download_murket" and the view lifecycle; its
        // reference is not kept.
        ScreenViewTracker(firebaseAnalyticsHelper, "download_murket", viewLifecycleOwner.lifecycle)

        // Binds the view the superclass inflated instead of inflating again; the !! throws if the
        // view has no generated binding.
        binding = DataBindingUtil.bind<FragmentMurketStoreBinding>(view)!!.apply {
            viewModel = murketStoreViewModel
            lifecycleOwner = viewLifecycleOwner
            // The included toolbar binding gets its own event view model and lifecycle owner; the
            // navigation icon click goes to a MurketStoreBackListener holding this fragment.
            with(toolbarInclude) {
                eventViewModel = toolbarRightButtonViewModel
                lifecycleOwner = viewLifecycleOwner
                val listener = MurketStoreBackListener(this@MurketStoreFragment)
                toolbar.setNavigationOnClickListener(listener)
            }
        }

        // Error events are unwrapped by EventObserver and passed to a MurketStoreWebNavigator
        // built with this fragment and 0.
        murketStoreViewModel.errorEvent.observe(
            viewLifecycleOwner,
            EventObserver(MurketStoreWebNavigator(this, 0))
        )

        // Local copy, so the observer lambdas below capture one binding instead of reading the
        // delegated property on every call.
        val murketStoreBinding = binding

        // ButtonListAdapter
        val itemAdapter = ButtonListAdapter(viewLifecycleOwner)

        // ConcatAdapter
        val notLinkedHeaderAdapter = HeaderAdapter(
            viewLifecycleOwner,
            getString(RCommon.string.login_murket_not_linked),
            R.drawable.sample_thumbnail
        )
        val headerContentsFilterAdapter = HeaderContentsFilterAdapter(headerFilterViewModel, viewLifecycleOwner)
        val musicAdapter = CloudRightsAdapter(viewLifecycleOwner)
        val murketHeaderAdapter = HeaderAdapter(
            viewLifecycleOwner,
            getString(RCommon.string.no_contents_for_download_tab_murket),
            R.drawable.sample_thumbnail
        )
        val noResultItemAdapter = HeaderCountAdapter(
            viewLifecycleOwner,
            getString(RCommon.string.no_search_contents_for_download_tab),
            0
        )
        val buttonItemAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)
        val skeletonItemAdapter = StoreSkeletonAdapter(viewLifecycleOwner, "MurketStoreFragment")

        // targetAdapters
        val targetAdapters =
            arrayOf<RecyclerView.Adapter<*>>(
                notLinkedHeaderAdapter,          // 未連携時のヘッダー
                headerContentsFilterAdapter,     // フィルターヘッダー
                skeletonItemAdapter,             // スケルトンローディング
                musicAdapter,                    // コンテンツ
                murketHeaderAdapter,             // コンテンツなし時のヘッダー
                noResultItemAdapter,
                itemAdapter,                     // ログインボタン
                buttonItemAdapter
            )

        // Create a merge adapter for the various ContentsAdapters
        val concatAdapter = ConcatAdapter(*targetAdapters)
        // All sections share one RecyclerView and one scroll position.
        murketStoreBinding.recyclerView.adapter = concatAdapter

        // スケルトンローディング
        murketStoreViewModel.isLoading.observe(viewLifecycleOwner) { isShowSkeletonLayout ->
            skeletonItemAdapter.updateItemCount(if (isShowSkeletonLayout) 9 else 0)
            // Scrolls to the top each time loading toggles, so the 9 skeleton rows appear from the
            // top and real rows start at position 0 once loading ends.
            murketStoreBinding.recyclerView.scrollToPosition(0)
        }

        // matchingSize is a count, and the filter header shows at most one row: 12 matches give
        // count 1, and 0 matches give 0. count is set directly, so notifyDataSetChanged is needed
        // for the adapter to refresh.
        murketStoreViewModel.matchingSize.observe(viewLifecycleOwner) { contentsCount ->
            headerContentsFilterAdapter.count = if (contentsCount > 0) 1 else 0
            headerContentsFilterAdapter.notifyDataSetChanged() // HeaderContentsFilterAdapterのON,OFF切り替え
        }

        // The emitted value is used as a Boolean: true shows the single "no search results" row,
        // false removes it.
        murketStoreViewModel.filteredSize.observe(viewLifecycleOwner) { isNotExistContents ->
            noResultItemAdapter.updateItemCount(if (isNotExistContents) 1 else 0)
        }

        // Inverted mapping: true (contents exist) hides the no-contents header with 0 rows, and
        // false shows it with 1 row.
        murketStoreViewModel.buttonActive.observe(viewLifecycleOwner) { isExistContents ->
            val i = if (isExistContents) 0 else 1
            murketHeaderAdapter.updateItemCount(i)
        }

        // Both observer objects are created once per view and reused on every login-state
        // emission.
        val loginNavigationObserver = LoginNavigationObserver(this)
        val mailAddressHandler = MailAddressHandler(this)
        // progressState is a nullable Boolean; null means the login state is not known yet, and
        // nothing changes.
        murketStoreViewModel.progressState.observe(viewLifecycleOwner) { isLoggedIn ->
            isLoggedIn ?: return@observe

            // Logged in: the login button row is cleared, contents are refreshed, and isRefreshing
            // is observed with loginNavigationObserver.
            if (isLoggedIn) {
                itemAdapter.updateItems(emptyList())
                murketStoreViewModel.onContentsRefresh()
                murketStoreViewModel.isRefreshing.observe(viewLifecycleOwner, loginNavigationObserver)
            } else {
                // ログインボタン表示
                val viewModelFactory = AppViewModelFactory(getString(RCommon.string.download_login_club_title))
                val loginButtonViewModel = ViewModelProvider(this, viewModelFactory)[SearchWordHolderViewModel::class.java]
                loginButtonViewModel.eventsLive.observe(viewLifecycleOwner, EventObserver(NavigateAction(this, 1)))
                val buttonText = getString(RCommon.string.download_login_murket_message)
                itemAdapter.updateItems(listOf(ListItem.LoginButtonItem(loginButtonViewModel, buttonText, R.drawable.sample_thumbnail)))
            }
            // Runs after either branch, so query is observed with mailAddressHandler on every
            // non-null login state.
            murketStoreViewModel.query.observe(viewLifecycleOwner, mailAddressHandler)
        }

        // True shows the single not-linked header row; false hides it.
        murketStoreViewModel.enableSearch.observe(viewLifecycleOwner) { isNotLinkedLogin ->
            notLinkedHeaderAdapter.updateItemCount(if (isNotLinkedLogin) 1 else 0)
        }

        murketStoreViewModel.canSubmit.observe(viewLifecycleOwner) { }

        // Each entry becomes a list item backed by its own view model. The ViewModelProvider key
        // joins the content key, the list index and fileSize, for example "K" at index 3 with size
        // 2048 gives "K_3_2048". The same entry at the same position therefore reuses the stored
        // view model across emissions, while moving it to another index creates a new one. The
        // when is used as a value, so it must cover every entry type.
        murketStoreViewModel.murketList.observe(viewLifecycleOwner) { mixedContentsList ->
            val items = mixedContentsList.mapIndexed { index, data ->
                when (data) {
                    is MurketRightsImageImpl -> {
                        // Image entry: its local image selection goes to ImageSelectAction, its
                        // contents events go to DispatchLambda3 with the view model and 1, and the
                        // delegate's limit and large-download events go to fragment handlers.
                        val factory = ItemCloudRightsImageViewModel.provideFactory(itemCloudRightsImageViewModelAssistedFactory, data)
                        val viewModel = ViewModelProvider(this, factory)[data.toCacheKey() + "_" + index + "_" + data.fileSize, ItemCloudRightsImageViewModel::class.java]
                        viewModel.localImageState
                            .observe(viewLifecycleOwner, EventObserver(ImageSelectAction(this)))
                        viewModel.contentsEventState.observe(
                            viewLifecycleOwner,
                            EventObserver(DispatchLambda3(viewModel, 1))
                        )
                        viewModel.delegate.limitEvents.observe(
                            viewLifecycleOwner,
                            EventObserver(MurketStoreRefreshLambda(this))
                        )
                        viewModel.delegate.largeDownloadEvents.observe(
                            viewLifecycleOwner,
                            EventObserver<Contents> { MurketStoreLambda(0, this, viewModel)(it) }
                        )
                        ListItem.CloudRightsImageItem(viewModel)
                    }
                    is MurketRightsMusicImpl -> {
                        // Music entry: same wiring as images, but keyed by toMusicKey, with
                        // download events coming from downloadController.
                        val factory = ItemCloudRightsMusicViewModel.create(itemCloudRightsMusicViewModelAssistedFactory, data)
                        val viewModel = ViewModelProvider(this, factory)[data.toMusicKey() + "_" + index + "_" + data.fileSize, ItemCloudRightsMusicViewModel::class.java]
                        viewModel.localMusicState
                            .observe(viewLifecycleOwner, EventObserver(FragmentActionLambda(0, this)))
                        viewModel.contentsState.observe(
                            viewLifecycleOwner,
                            EventObserver(FragmentActionLambda2(viewModel, 0))
                        )
                        viewModel.downloadController.limitEvents.observe(
                            viewLifecycleOwner,
                            EventObserver(MurketStoreRefreshLambda(this))
                        )
                        viewModel.downloadController.largeDownloadEvents.observe(
                            viewLifecycleOwner,
                            EventObserver(MurketStoreContentsLambda(this, viewModel))
                        )
                        ListItem.CloudRightsMusicItem(viewModel)
                    }
                    is MurketRightsVideoImpl -> {
                        // Video entry: keyed by buildVideoKey, with limit and large-download
                        // events taken from its repository.
                        val factory = CloudRightsVideoViewModel.create(itemCloudRightsVideoViewModelAssistedFactory, data)

                        val viewModel =
                            ViewModelProvider(this, factory)[data.buildVideoKey() + "_" + index + "_" + data.fileSize, CloudRightsVideoViewModel::class.java]
                        viewModel.videoEventLive.observe(
                            viewLifecycleOwner,
                            EventObserver(MurketStoreVideoSelectAction(this))
                        )
                        viewModel.contentsEventLive.observe(
                            viewLifecycleOwner,
                            EventObserver(SplashDeepLinkHandler(viewModel, 0))
                        )
                        viewModel.repository.limitEvents.observe(
                            viewLifecycleOwner,
                            EventObserver(MurketStoreRefreshLambda(this))
                        )
                        viewModel.repository.largeDownloadEvents.observe(
                            viewLifecycleOwner,
                            EventObserver(MurketPurchaseHandler(this, viewModel))
                        )
                        ListItem.CloudRightsVideoItem(viewModel)
                    }
                    is MurketRightsAlbumImpl -> {
                        val factory = RightsAlbumViewModel.create(itemCloudRightsAlbumViewModelAssistedFactory, data)
                        // Album keys leave out fileSize and join only albumKey and index; only the
                        // album event stream is observed.
                        val viewModel = ViewModelProvider(this, factory)[albumKey(data) + "_" + index, RightsAlbumViewModel::class.java]
                        viewModel.eventRightsAlbumLive.observe(viewLifecycleOwner, EventObserver(MurketRightsAlbumLambda(this, 0)))
                        ListItem.CloudRightsAlbumItem(viewModel)
                    }
                }
            }
            // Each emission replaces the adapter's whole item list with the newly mapped items.
            musicAdapter.updateItems(items)
        }

        // Toolbar right-button clicks go to MurketStoreActionHandler with this fragment and 0.
        toolbarRightButtonViewModel.clickEvent.observe(viewLifecycleOwner, EventObserver(MurketStoreActionHandler(this, 0)))
    }

    /**
     * Returns early when every required permission is held; otherwise dialog request 605 is handed
     * first to the view model and then to DialogNavigator. requireContext and findNavController
     * throw if the fragment is detached.
     */
    fun showStoragePermissionDialog() {
        val context = requireContext()
        if (StoragePermissions.hasPermissions(context, requiredPermissions)) return

        val request = DialogRequestImpl(605)
        murketStoreViewModel.showDialog(request)
        DialogNavigator.showDialog(dialogManager, request, findNavController())
    }

    @Inject
    lateinit var murketStoreViewModelAssistedFactory: MurketStoreViewModel.Factory
    /**
     * Lazy: built on first access in onCreateView from the injected factory and
     * args.isDynamicLinks, so it must not be touched before injection.
     */
    val murketStoreViewModel by viewModels<MurketStoreViewModel> {
        ShuffleViewModelFactory(murketStoreViewModelAssistedFactory, args.isDynamicLinks)
    }

    /**
     * Lazy: getString needs an attached context, and the injected factory must be set before first
     * access.
     */
    private val toolbarRightButtonViewModel by viewModels<ToolbarRightButtonViewModel> {
        ToolbarRightButtonViewModel.create(toolbarRightButtonViewModelAssistedFactory, getString(RCommon.string.download_top_murket))
    }
    @Inject
    lateinit var toolbarRightButtonViewModelAssistedFactory: StringInputViewModel.StringInputViewModelFactory

    /**
     * Fragment-scoped with the default factory; the same instance drives
     * HeaderContentsFilterAdapter.
     */
    private val headerFilterViewModel by viewModels<HeaderMurketContentsFilterViewModel>()

    @Inject
    lateinit var itemCloudRightsMusicViewModelAssistedFactory: ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory
    @Inject
    lateinit var itemCloudRightsVideoViewModelAssistedFactory: CloudRightsVideoViewModel.AssistedFactory
    @Inject
    lateinit var itemCloudRightsImageViewModelAssistedFactory: ItemCloudRightsImageViewModel.Factory
    @Inject
    lateinit var itemCloudRightsAlbumViewModelAssistedFactory: RightsAlbumViewModel.AssistedFactory
    @Inject
    lateinit var firebaseAnalyticsHelper: FirebaseEventLogger
    @Inject
    lateinit var appHelper: NetworkQuery
    @Inject
    lateinit var dialogManager: DialogEventChannels

    /**
     * Fragment-scoped, not activity-scoped; it is shared by SingleItemAdapter and the app review
     * callback.
     */
    private val playerViewModel by viewModels<PlayerViewModel>()

    /**
     * Activity-scoped, so it is the same instance other fragments of this activity get.
     */
    val mainActivityViewModel by activityViewModels<MainActivityViewModel>()
    val mainActivityForPlayerViewModel by activityViewModels<MainActivityForPlayerViewModel>()
    var binding by autoCleared<FragmentMurketStoreBinding>()

    /**
     * Launchers are registered as property initializers, which runs during fragment construction,
     * before the fragment starts, as the Activity Result API requires. requestAppReview runs only
     * for RESULT_OK with the "key_app_review" extra set to true; missing data gives null and is
     * skipped.
     */
    val appReviewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // 結果コードOKの場合のみ処理を行う
        if (result.resultCode == Activity.RESULT_OK) {
            val resultIntent = result.data
            val appReview = resultIntent?.getBooleanExtra("key_app_review", false)
            // アプリ評価後
            if (appReview == true) {
                playerViewModel.requestAppReview(requireActivity())
            }
        }
    }

    /**
     * Read once when the fragment is constructed.
     */
    val requiredPermissions: List<String> = StoragePermissions.requiredPermissions
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        // 拒否された権限がある場合のみダイアログを表示する
        if (permissions.isEmpty() || permissions.all { it.value }) return@registerForActivityResult

        showStoragePermissionDialog()
    }

    /**
     * When the result includes READ_MEDIA_AUDIO, a second request for mediaPermissions goes
     * through permissionLauncher, and its callback decides about the dialog. Otherwise the
     * required permissions are checked directly and the dialog is shown only if one is missing.
     */
    val mediaPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
            permissionLauncher.launch(StoragePermissions.mediaPermissions.toTypedArray())
            return@registerForActivityResult
        }

        if (StoragePermissions.hasPermissions(requireContext(), requiredPermissions)) {
            return@registerForActivityResult
        }

        showStoragePermissionDialog()
    }

    companion object {
        /**
         * Same check-then-show order as showStoragePermissionDialog, but it sends request 602 as a
         * CallbackDialogRequest that carries PermissionRequestAction for the given fragment and 0.
         */
        fun showPermissionDialog(fragment: MurketStoreFragment) {
            val context = fragment.requireContext()
            if (StoragePermissions.hasPermissions(context, fragment.requiredPermissions)) return

            val request = CallbackDialogRequest(602, PermissionRequestAction(fragment, 0))
            fragment.murketStoreViewModel.showDialog(request)
            DialogNavigator.showDialog(fragment.dialogManager, request, fragment.findNavController())
        }
    }
}
