/*
 * Shows one store album's rights contents as a single vertical list and links each item's events
 * back to this fragment. The album arrives as a URL-encoded JSON navigation argument, is decoded
 * once, and seeds the album view model and the first header row. Six adapters are chained in one
 * ConcatAdapter: screenStatus decides which sections have rows, and each albumDetailData emission
 * rebuilds the item list grouped by disc. Every music, video or image entry gets its own view
 * model in this fragment's ViewModelStore, and its event streams go to callback objects that hold
 * the fragment. Two permission launchers chain into each other, and a denial ends in dialog
 * request 605, while showStoragePermissionDialog uses request 602 with a callback.
 */
package jp.zenraren.android.player.ui.fragment

import app.ui.nav.DialogNavigator
import androidx.databinding.DataBindingUtil
import app.ui.adapter.AlbumDetailInfoAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.HeaderListAdapter
import app.ui.adapter.AlbumDetailListItemAdapter
import app.ui.adapter.SingleItemAdapter
import app.ui.adapter.ViewModelListAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callbacks.AlbumDetailDialogHandler
import app.ui.callbacks.AlbumDetailMultiLambda
import app.ui.callbacks.AlbumDetailRefreshHandler
import app.ui.callbacks.AlbumDetailVideoSelectLambda
import app.ui.callbacks.MurketAlbumDetailBackClickListener
import app.ui.callbacks.DispatchLambda2
import app.ui.callbacks.DispatchLambda3
import app.ui.callbacks.FragmentActionHandler
import app.ui.callbacks.FragmentCallback
import app.ui.callbacks.InjectableMurketAlbumDetailFragment
import app.ui.callbacks.MultiActionLambda2
import app.ui.callbacks.MurketAlbumDetailRightsHandler
import app.ui.callbacks.MurketDetailLambda
import app.ui.callbacks.MurketImageNavigateAction
import app.ui.callbacks.MurketRightsDialogLambda
import app.ui.callbacks.PlayerSelectionHandler
import app.ui.callbacks.RightsAlbumDetailArgs
import app.ui.callbacks.RightsSizeDialogAction
import app.ui.callbacks.SearchActionHandler
import app.ui.callbacks.SelectionHandlerLambda
import kotlinx.serialization.json.Json
import app.databinding.RefreshListBinding2
import app.questionnaire.sheet.ActionLambda
import app.download.CloudRightsVideoViewModel
import app.download.DownloadStatusViewModel
import app.download.DownloadViewModelFactory
import app.download.ItemCloudRightsImageViewModel
import app.download.ItemCloudRightsMusicViewModel
import app.download.RightsImageViewModelFactory
import java.net.URLDecoder
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MurketAlbumDetailImpl
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toCacheKey
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.sortkey.StoragePermissions
import app.sortkey.formatDuration
import app.viewmodel.AlbumDetailLiveProvider
import app.viewmodel.AssistedStringHolderViewModel
import app.viewmodel.MurketAlbumDetailViewModel
import app.viewmodel.MurketRightsAlbumViewModelFactory
import app.viewmodel.MurketStoreViewModel
import app.viewmodel.ShuffleViewModelFactory
import app.viewmodel.TitleViewModel

/**
 * The layout id goes to the superclass, which inflates the view. The injected factories are
 * lateinit and are read only when a viewModels delegate first builds its model. Injection must
 * therefore finish before onCreateView touches murketAlbumDetailViewModel, or that read throws
 * UninitializedPropertyAccessException.
 */
class MurketAlbumDetailFragment : InjectableMurketAlbumDetailFragment(R.layout.layout_0071) {

    @Inject
    lateinit var dialogManager: DialogEventChannels

    @Inject
    lateinit var murketAlbumDetailViewModelAssistedFactory:
            MurketAlbumDetailViewModel.MurketAlbumDetailViewModelFactory

    @Inject
    lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory

    @Inject
    lateinit var itemCloudRightsMusicViewModelAssistedFactory:
            ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory

    @Inject
    lateinit var itemCloudRightsVideoViewModelAssistedFactory:
            CloudRightsVideoViewModel.AssistedFactory

    @Inject
    lateinit var itemCloudRightsImageViewModelAssistedFactory:
            ItemCloudRightsImageViewModel.Factory

    @Inject
    lateinit var murketStoreViewModelAssistedFactory: MurketStoreViewModel.Factory

    /**
     * The storage permission set checked by both launchers, showPermissionDeniedDialog and
     * showStoragePermissionDialog; every grant check tests all of it together.
     */
    val permissions = StoragePermissions.permissions

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created. An empty result map shows nothing, while any entry with a false
     * value shows the denied dialog. For example, a result of two granted permissions and one
     * refused one leads to showPermissionDeniedDialog.
     */
    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.isNotEmpty()) {
            // 権限を拒否した場合はダイアログを表示する
            if (permissions.any { element -> !element.value }) {
                showPermissionDeniedDialog()
                return@registerForActivityResult
            }
        }
    }

    /**
     * Inside this lambda the parameter named permissions shadows the field, so the field is
     * reached through this@MurketAlbumDetailFragment.
     */
    val requestMediaPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
            // Only the presence of the READ_MEDIA_AUDIO key matters, not its grant value. For
            // example, a result holding READ_MEDIA_AUDIO mapped to false still relaunches
            // requestPermissionLauncher with mediaPermissions, and any refusal in that second
            // round shows the dialog. Without that key, the dialog appears only when the field's
            // permission set is not all granted.
            val mediaPermissions = StoragePermissions.mediaPermissions
            requestPermissionLauncher.launch(mediaPermissions.toTypedArray())
            return@registerForActivityResult
        } else if (!StoragePermissions.allGranted(requireContext(), this@MurketAlbumDetailFragment.permissions)) {
            // 権限を拒否した場合はダイアログを表示する
            showPermissionDeniedDialog()
            return@registerForActivityResult
        }
    }

    /**
     * The navArgs delegate reads the fragment arguments when first used, so args is valid only
     * once arguments are attached.
     */
    private val args: RightsAlbumDetailArgs by navArgs()

    /**
     * Decoded on first access only: URL-decoding as UTF-8 first, then parsing JSON with the
     * generated serializer. A malformed argument throws at that first access, which is when
     * murketAlbumDetailViewModel is first built or when onViewCreated builds the first header
     * adapter.
     */
    private val murketRightsAlbum: MurketRightsAlbumImpl by lazy {
        URLDecoder.decode(args.rightsAlbum, "UTF-8")
            .let {
                Json.decodeFromString(MurketRightsAlbumImpl.serializer(), it)
            }
    }

    val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()
    /**
     * The toolbar's view model starts from an empty string and is bound to the toolbar binding in
     * onViewCreated.
     */
    private val albumDetailViewModel: AssistedStringHolderViewModel by viewModels {
        AssistedStringHolderViewModel.create(toolbarViewModelAssistedFactory, "")
    }
    /**
     * Built on first access in onViewCreated, when the fragment is attached, so getString can
     * resolve the resource.
     */
    internal val albumDownloadViewModel: DownloadStatusViewModel by viewModels {
        DownloadViewModelFactory(getString(R.string.download_album_all_download))
    }
    /**
     * The factory receives the decoded album. Because the model lives in the fragment's
     * ViewModelStore, a recreated fragment reuses the stored instance and does not call the
     * factory again.
     */
    val murketAlbumDetailViewModel: MurketAlbumDetailViewModel by viewModels {
        MurketRightsAlbumViewModelFactory(
            murketAlbumDetailViewModelAssistedFactory,
            murketRightsAlbum
        )
    }
    private val murketStoreViewModel: MurketStoreViewModel by viewModels {
        ShuffleViewModelFactory(murketStoreViewModelAssistedFactory, false)
    }
    private val playerViewModel: PlayerViewModel by viewModels()

    /**
     * Reviews are requested only when the result is RESULT_OK and the extra "key_app_review" is
     * true. A null data intent makes the comparison with true false, so nothing happens.
     */
    val appReviewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data?.getBooleanExtra("key_app_review", false) == true) {
                playerViewModel.requestAppReview(requireActivity())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is added to the view lifecycle, not the fragment lifecycle, so it follows
        // each view creation and destruction. This first access also creates the view model, which
        // decodes murketRightsAlbum.
        viewLifecycleOwner.lifecycle.addObserver(murketAlbumDetailViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "download_murket_product_detail",
            viewLifecycleOwner.lifecycle
        )
        // The layout is inflated by the superclass from R.layout.layout_0071, so here it is only
        // bound, not inflated.
        val binding = DataBindingUtil.bind<RefreshListBinding2>(view)!!
        // Binding the album view model and setting lifecycleOwner lets the layout's LiveData
        // expressions update only while the view is alive.
        binding.setViewModel(murketAlbumDetailViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        val headerViewModel = albumDetailViewModel
        // The nested toolbar binding needs its own view model and lifecycleOwner; setting them on
        // the outer binding does not cover it.
        binding.toolbarBinding.run {
            setViewModel(headerViewModel)
            lifecycleOwner = viewLifecycleOwner
            toolbar.setNavigationOnClickListener(MurketAlbumDetailBackClickListener(this@MurketAlbumDetailFragment))
        }
        albumDownloadViewModel.events.observe(
            viewLifecycleOwner,
            EventObserver<Unit> { AlbumDetailMultiLambda(this@MurketAlbumDetailFragment, 0)(it) }
        )
        // Inside this run block, members such as selectedIndexData, screenStatus and
        // albumDetailData are resolved on murketAlbumDetailViewModel.
        murketAlbumDetailViewModel.run {
            // The header adapter starts from the decoded album with an empty contents list, so it
            // can draw before details arrive. The albumDetailData observer replaces its provider
            // later.
            val adapter = ViewModelListAdapter(
                AlbumDetailLiveProvider(
                    MurketAlbumDetailImpl(murketRightsAlbum, listOf())
                ),
                albumDownloadViewModel,
                viewLifecycleOwner
            )
            // The initial values come from whatever the LiveData holds now, with 0 as the fallback
            // for the first two. The observers below overwrite all three when values arrive.
            val albumInfoAdapter = AlbumDetailInfoAdapter(
                selectedIndexData.value ?: 0,
                albumIdData.value ?: 0,
                lastUpdatedData.value.toString(),
                viewLifecycleOwner
            )
            val albumDetailListItemAdapter = AlbumDetailListItemAdapter(viewLifecycleOwner)
            val playerAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)
            val headerCountAdapter =
                HeaderCountAdapter(viewLifecycleOwner, getString(R.string.download_album_not_login), 1)
            val skeletonScreenAdapter = HeaderListAdapter(viewLifecycleOwner)
            // Sections appear in this order: skeleton rows, album header, album info, item list,
            // player, and header count. Each section's item count decides whether it takes up any
            // space.
            val concatAdapter = ConcatAdapter(
                skeletonScreenAdapter,
                adapter,
                albumInfoAdapter,
                albumDetailListItemAdapter,
                playerAdapter,
                headerCountAdapter
            )
            // Each status sets all four sections together. SHOW_SKELETON_SCREEN shows 9
            // placeholder rows and nothing else. SHOW_ALBUM_DETAIL shows one header row, one info
            // row and the visible item list with no skeleton rows. NOT_SHOW_ALBUM sets everything
            // to zero.
            screenStatus.observe(viewLifecycleOwner) { status ->
                when (status) {
                    ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN -> {
                        adapter.setCount(0)
                        albumInfoAdapter.setItemCount(0)
                        // スケルトンスクリーン表示
                        albumDetailListItemAdapter.setVisibility(0)
                        skeletonScreenAdapter.itemCount = 9
                    }
                    ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL -> {
                        adapter.setCount(1)
                        albumInfoAdapter.setItemCount(1)
                        // リスト表示
                        albumDetailListItemAdapter.setVisibility(1)
                        skeletonScreenAdapter.itemCount = 0
                    }
                    ShowAlbumDetailStatus.NOT_SHOW_ALBUM -> {
                        adapter.setCount(0)
                        albumInfoAdapter.setItemCount(0)
                        // 全部非表示
                        albumDetailListItemAdapter.setVisibility(0)
                        skeletonScreenAdapter.itemCount = 0
                    }
                }
                // Scrolling to the top after every switch keeps the first visible section in view
                // when row counts change above it.
                binding.listView.scrollToPosition(0)
            }
            binding.listView.run {
                // The layout manager is built on the application context, so it keeps no reference
                // to the activity.
                layoutManager = LinearLayoutManager(
                    requireActivity().applicationContext,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                this.adapter = concatAdapter
            }
            // Four streams from connectivityHelper are handed to callback objects built with this
            // fragment. The numeric arguments are passed to them as they stand.
            connectivityHelper.run {
                totalSize.observe(viewLifecycleOwner, Observer(FragmentCallback(this@MurketAlbumDetailFragment, 0)))
                downloadState.observe(viewLifecycleOwner, Observer(PlayerSelectionHandler(this@MurketAlbumDetailFragment, 0)))
                downloadEventLiveData.observe(
                    viewLifecycleOwner,
                    EventObserver(MurketDetailLambda(this@MurketAlbumDetailFragment, 0))
                )
                // This handler receives murketAlbumDetailViewModel in both its first and third
                // arguments, along with the fragment.
                contentsEvent.observe(
                    viewLifecycleOwner,
                    EventObserver(
                        MurketAlbumDetailRightsHandler(murketAlbumDetailViewModel, this@MurketAlbumDetailFragment, murketAlbumDetailViewModel)
                    )
                )
            }
            murketStoreViewModel.run {
                // A null progress value is ignored. false shows the single header-count row, and
                // true hides it. For example, a progress value of false sets the count to 1.
                progressState.observe(
                    viewLifecycleOwner,
                ) {
                    it?.let {
                        val status = !it
                        headerCountAdapter.itemCount = if (status) 1 else 0
                    }
                }
            }
            // These three observers keep the info adapter in step with the view model:
            // selectedIndexData goes to count, albumIdData to durationMillis, and lastUpdatedData,
            // formatted by formatDuration, to albumTitle.
            selectedIndexData.observe(viewLifecycleOwner) {
                albumInfoAdapter.count = it
            }
            albumIdData.observe(viewLifecycleOwner) {
                albumInfoAdapter.durationMillis = it
            }
            lastUpdatedData.observe(viewLifecycleOwner) {
                albumInfoAdapter.albumTitle = formatDuration(it)
            }
            // A null album is ignored. An album whose albumId is -1 hides the header and info rows
            // but leaves the item list as it was. Any other album shows both rows, replaces the
            // header's provider and rebuilds the whole item list.
            albumDetailData.observe(viewLifecycleOwner) { album ->
                album ?: return@observe
                if (album.album.albumId == -1L) {
                    adapter.setCount(0)
                    albumInfoAdapter.setItemCount(0)
                    return@observe
                }
                adapter.setCount(1)
                albumInfoAdapter.setItemCount(1)
                adapter.viewModel = AlbumDetailLiveProvider(album)
                // notifyDataSetChanged is needed because replacing the provider gives the adapter
                // no finer-grained change to report.
                adapter.notifyDataSetChanged()
                // リスト
                val itemList = mutableListOf<ListItem>()
                // A null groupedContents gives no groups, so the item list is replaced with an
                // empty one. A "Disc <id>" header comes before each group only when there is more
                // than one group. For example, groups 1 and 2 produce "Disc 1", its items, "Disc
                // 2", its items, while a single group produces items alone.
                album.groupedContents.orEmpty().forEach { (discId, mixedContents) ->
                    if (album.groupedContents.orEmpty().size > 1) {
                        val discTitle = ("Disc " + discId)
                        val textViewModel = TitleViewModel(discTitle)
                        itemList.add(ListItem.HeaderSingleLineText(textViewModel))
                    }

                    // index counts positions within the current group. An entry that is none of
                    // the three rights types throws IllegalArgumentException inside this observer.
                    val mixedList: List<ListItem> = mixedContents.mapIndexed { index, rights ->
                        when (rights) {
                            is RightsMusic -> {
                                // create listItem
                                val factory =
                                    ItemCloudRightsMusicViewModel.create(
                                        itemCloudRightsMusicViewModelAssistedFactory,
                                        rights
                                    )
                                // Each store key joins the music key, the index in the group and
                                // the file size. ViewModelProvider.get returns the stored instance
                                // for a known key, so a later emission reuses the view model, and
                                // the factory runs only for new keys. Scoping to the fragment, not
                                // the view, keeps these models across view recreation.
                                val itemCloudRightsMusicViewModel = ViewModelProvider(this@MurketAlbumDetailFragment, factory)
                                    .get(
                                        "${rights.toMusicKey()}_$index" + "_" + rights.fileSize,
                                        ItemCloudRightsMusicViewModel::class.java
                                    )
                                itemCloudRightsMusicViewModel.run {
                                    localMusicState.observe(
                                        viewLifecycleOwner,
                                        EventObserver<LocalMusic> { SelectionHandlerLambda(this@MurketAlbumDetailFragment, 0)(it) }
                                    )
                                    contentsState.observe(
                                        viewLifecycleOwner,
                                        EventObserver(MultiActionLambda2(itemCloudRightsMusicViewModel, 0))
                                    )
                                    // The download controller's limit and large-download events go
                                    // to handlers that hold the fragment and, for the
                                    // large-download case, this item's view model as well.
                                    downloadController.run{
                                        limitEvents.observe(
                                            viewLifecycleOwner,
                                            EventObserver(AlbumDetailRefreshHandler(this@MurketAlbumDetailFragment, 0))
                                        )
                                        largeDownloadEvents.observe(
                                            viewLifecycleOwner,
                                            EventObserver(
                                                AlbumDetailDialogHandler(this@MurketAlbumDetailFragment, itemCloudRightsMusicViewModel, 0)
                                            )
                                        )
                                    }
                                }
                                // The list item only wraps the view model; all item state stays in
                                // the view model held by the store.
                                ListItem.CloudRightsMusicItem(itemCloudRightsMusicViewModel)
                            }
                            is RightsVideo -> {
                                val factory =
                                    CloudRightsVideoViewModel.create(
                                        itemCloudRightsVideoViewModelAssistedFactory,
                                        rights
                                    )
                                // Same keying as for music, with buildVideoKey as the first part.
                                val itemCloudRightsVideoViewModel = ViewModelProvider(this@MurketAlbumDetailFragment, factory)
                                    .get(
                                        "${rights.buildVideoKey()}_$index" + "_" + rights.fileSize,
                                        CloudRightsVideoViewModel::class.java
                                    )
                                itemCloudRightsVideoViewModel.run {
                                    videoEventLive.observe(
                                        viewLifecycleOwner,
                                        EventObserver(AlbumDetailVideoSelectLambda(this@MurketAlbumDetailFragment))
                                    )
                                    // Inside this run block, this is the video view model, not the
                                    // fragment, so the handler receives the view model.
                                    contentsEventLive.observe(
                                        viewLifecycleOwner,
                                        EventObserver(SearchActionHandler(this, 1))
                                    )
                                    // For video, limit and large-download events come from the
                                    // view model's repository instead of a download controller.
                                    repository.run {
                                        limitEvents.observe(
                                            viewLifecycleOwner,
                                            EventObserver(FragmentActionHandler(this@MurketAlbumDetailFragment, 1))
                                        )
                                        largeDownloadEvents.observe(
                                            viewLifecycleOwner,
                                            EventObserver(
                                                RightsSizeDialogAction(this@MurketAlbumDetailFragment, itemCloudRightsVideoViewModel)
                                            )
                                        )
                                    }
                                }
                                ListItem.CloudRightsVideoItem(itemCloudRightsVideoViewModel)
                            }
                            is RightsImage -> {
                                val factory =
                                    RightsImageViewModelFactory(
                                        itemCloudRightsImageViewModelAssistedFactory,
                                        rights
                                    )
                                // Same keying as the other types, with toCacheKey as the first
                                // part.
                                val itemCloudRightsImageViewModel = ViewModelProvider(this@MurketAlbumDetailFragment, factory)
                                    .get(
                                        "${rights.toCacheKey()}_$index" + "_" + rights.fileSize,
                                        ItemCloudRightsImageViewModel::class.java
                                    )

                                itemCloudRightsImageViewModel.run {
                                    localImageState.observe(
                                        viewLifecycleOwner,
                                        EventObserver(MurketImageNavigateAction(this@MurketAlbumDetailFragment))
                                    )
                                    // For images, limit and large-download events come from the
                                    // view model's delegate.
                                    delegate.limitEvents.observe(
                                        viewLifecycleOwner,
                                        EventObserver(DispatchLambda2(this@MurketAlbumDetailFragment, 1))
                                    )
                                    contentsEventState.observe(
                                        viewLifecycleOwner,
                                        EventObserver(DispatchLambda3(itemCloudRightsImageViewModel, 1))
                                    )
                                    delegate.largeDownloadEvents.observe(
                                        viewLifecycleOwner,
                                        EventObserver(
                                            MurketRightsDialogLambda(this@MurketAlbumDetailFragment, itemCloudRightsImageViewModel)
                                        )
                                    )
                                }
                                ListItem.CloudRightsImageItem(itemCloudRightsImageViewModel)
                            }
                            else -> throw IllegalArgumentException("Unknown mixedContents")
                        }
                    }
                    // Each group's items go right after its header, so the list follows the
                    // iteration order of groupedContents.
                    itemList.addAll(mixedList)
                }
                // The whole rebuilt list goes to the adapter in one call, as a fresh ArrayList
                // copy.
                AlbumDetailListItemAdapter.updateItems(albumDetailListItemAdapter, ArrayList(itemList))
            }
        }
    }

    /**
     * Nothing is shown once every permission in the set is granted, so a later grant stops further
     * dialogs. The request is passed to the view model before it is shown through DialogNavigator.
     */
    private fun showPermissionDeniedDialog() {
        if (!StoragePermissions.allGranted(requireContext(), permissions)) {
            // Unlike request 602 in showStoragePermissionDialog, this request has no callback, so
            // closing it asks for no permission.
            val callBackDialogRequest = DialogRequestImpl(605)
            murketAlbumDetailViewModel.showDialog(callBackDialogRequest)
            DialogNavigator.showDialog(dialogManager, callBackDialogRequest, findNavController())
        }
    }

    companion object {
        @JvmStatic
        fun showStoragePermissionDialog(fragment: MurketAlbumDetailFragment) = with(fragment) {
            if (!StoragePermissions.allGranted(requireContext(), permissions)) {
                // Request 602 carries an ActionLambda built with this fragment as its callback.
                // Like request 605, it is shown only while some permission in the set is still
                // missing.
                val callBackDialogRequest = CallbackDialogRequest(602, ActionLambda(this, 1))
                murketAlbumDetailViewModel.showDialog(callBackDialogRequest)
                DialogNavigator.showDialog(dialogManager, callBackDialogRequest, findNavController())
            }
        }
    }
}
