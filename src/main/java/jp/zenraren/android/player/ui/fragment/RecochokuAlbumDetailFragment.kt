/*
 * Shows the detail screen for one album that arrives as URL-encoded JSON in a navigation argument,
 * is decoded once, and seeds the album view model through its factory. In onViewCreated the list
 * is built from six child adapters joined in a ConcatAdapter, and LiveData observers on the album
 * view model switch those adapters between hidden, skeleton and detail layouts. Each album detail
 * emission rebuilds the music and video rows, getting one fragment-scoped view model per item by a
 * key made from the item, and wires that view model's events to handler objects. Storage
 * permissions go through activity result launchers, and missing permissions are reported by dialog
 * requests that are both recorded on the album view model and shown through DialogNavigator.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import app.ui.adapter.AlbumDetailInfoAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.HeaderListAdapter
import app.ui.adapter.AlbumDetailListItemAdapter
import app.ui.adapter.SingleItemAdapter
import app.ui.adapter.ViewModelListAdapter
import albumdownload.AlbumDownloadEventHandler
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RefreshListBinding2
import app.download.CloudRightsVideoViewModel
import app.download.DownloadStatusViewModel
import app.download.DownloadViewModelFactory
import app.download.ItemCloudRightsMusicViewModel
import downloadevent.DownloadEventHandler
import downloadstate.DownloadStateHandler
import app.ui.callbacks.AlbumVideoDownloadLambda
import app.ui.callbacks.BackClickListener
import app.ui.callbacks.DispatchLambda
import app.ui.callbacks.FragmentMessageFunction
import app.ui.callbacks.NavigateAction
import fragments.PermissionRequestCallback
import app.ui.callbacks.RecochokuAlbumContentsSelected
import app.ui.callbacks.RecochokuAlbumDetailFragmentArgs
import app.ui.callbacks.RecochokuAlbumDetailFragmentBase
import app.ui.callbacks.RecochokuAlbumDownloadHandler
import app.ui.callbacks.RecochokuFileSizeHandler
import java.net.URLDecoder
import javax.inject.Inject
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import jp.zenraren.android.player.model.RecochokuAlbumDetailImpl
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModelFactory
import kotlinx.serialization.json.Json
import musicdownload.MusicDownloadEventHandler
import app.ui.nav.DialogNavigator
import app.sortkey.StoragePermissions
import app.viewmodel.AlbumViewModelFactory
import app.viewmodel.RecochokuAlbumDetailSourceViewModel
import app.viewmodel.RecochokuAlbumViewModel
import app.viewmodel.TitleViewModel
import app.viewmodel.ToolbarViewModel
import app.viewmodel.AssistedStringHolderViewModel

/**
 * The injected factories below are read inside the lazy view model delegates, so injection must be
 * done before any of those view models is first touched; reading a lateinit field earlier throws
 * UninitializedPropertyAccessException.
 */
class RecochokuAlbumDetailFragment : RecochokuAlbumDetailFragmentBase(2131558513) {


    @Inject
    lateinit var recochokuViewModelFactory: RecochokuViewModel.Factory

    @Inject
    lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory

    @Inject
    lateinit var recochokuAlbumDetailViewModelAssistedFactory: RecochokuAlbumViewModel.Factory

    @Inject
    lateinit var itemCloudRightsMusicViewModelAssistedFactory: ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory

    @Inject
    lateinit var itemCloudRightsVideoViewModelAssistedFactory: CloudRightsVideoViewModel.AssistedFactory

    @Inject
    lateinit var dialogManager: DialogEventChannels

    /**
     * Typed navigation arguments for this screen; rightsAlbum below is read from them.
     */
    private val navArgs by navArgs<RecochokuAlbumDetailFragmentArgs>()

    /**
     * The argument holds URL-encoded JSON, so it is URL-decoded first and then deserialized; lazy
     * makes this run once, on first access, which happens when albumDetailViewModel is created or
     * in onViewCreated. Malformed JSON throws at that first access.
     */
    private val rightsAlbum: RecochokuRightsAlbumImpl by lazy {
        val deEscapedJsonString = URLDecoder.decode(navArgs.rightsAlbum, "UTF-8")
        Json.decodeFromString(RecochokuRightsAlbumImpl.serializer(), deEscapedJsonString)
    }

    /**
     * One permission list shared by every hasPermissions check in this class.
     */
    val permissions: List<String> = StoragePermissions.permissions

    /**
     * Registered as a field so the launcher exists before the fragment is started, as the activity
     * result API requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.isNotEmpty() && result.values.any { !it }) {
            // showPermissionDeniedDialog checks the permissions again and returns early if they
            // are all granted by now.
            showPermissionDeniedDialog()
        }
    }

    /**
     * Works as a two-step chain on the same launcher: a result that contains the audio permission
     * key triggers a second request for the video permissions, and the result of that second
     * request, lacking the audio key, falls into the final check.
     */
    val audioPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        // Audio パーミッション取得結果
        if (result.containsKey(android.Manifest.permission.READ_MEDIA_AUDIO)) {
            // Video パーミッション取得
            audioPermissionLauncher.launch(StoragePermissions.videoPermissions.toTypedArray())
        } else {
            // 完了
            val context = requireContext()
            // The final check uses the full permission list, not only the permissions in this
            // result.
            val hasPermissions =
                StoragePermissions.hasPermissions(context, permissions)
            // Shows the denied dialog only when some permission is still missing after both steps.
            if (!hasPermissions) {
                // パーミッションフラグ → 表示
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * Scoped to the activity, so it is the same instance that other fragments of that activity
     * get.
     */
    val mainActivityViewModel by activityViewModels<MainActivityForPlayerViewModel>()
    /**
     * Fragment-scoped; used by the single item adapter and for the app review request.
     */
    private val playerViewModel: PlayerViewModel by viewModels()
    /**
     * Built through a custom factory wrapping the injected assisted factory with fixed arguments.
     */
    private val recochokuViewModel: RecochokuViewModel by viewModels {
        RecochokuViewModelFactory(
            recochokuViewModelFactory,
            false,
            null,
            false
        )
    }
    /**
     * The toolbar view model starts with an empty string.
     */
    private val toolbarViewModel: ToolbarViewModel by viewModels {
        AssistedStringHolderViewModel.create(toolbarViewModelAssistedFactory, "")
    }

    /**
     * getString is called in the factory lambda, so the resource is read only when the view model
     * is first created, while a context is attached.
     */
    internal val downloadAllViewModel: DownloadStatusViewModel by viewModels {
        // The string resource value is passed to the factory as the page name.
        val pageName: String = getString(2131951853)
        DownloadViewModelFactory(pageName)
    }

    /**
     * Creating this view model reads rightsAlbum, which triggers the JSON decode on first use.
     */
    val albumDetailViewModel: RecochokuAlbumViewModel by viewModels {
        AlbumViewModelFactory(
            recochokuAlbumDetailViewModelAssistedFactory,
            rightsAlbum,
        )
    }

    /**
     * Result handler for an activity started elsewhere through this launcher.
     */
    val appReviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK){
                // Only a RESULT_OK result is looked at; other result codes are ignored.
                val data = result.data
                // A missing intent or a missing extra both yield false, so no review is requested.
                val showAppReview = data?.getBooleanExtra("key_app_review",false)?: false
                if (showAppReview) {
                    // The review request is given the hosting activity.
                    playerViewModel.requestAppReview(requireActivity())
                }
            }
        }

    // パーミッション未取得なら要求ダイアログ表示
    fun showPermissionRequestDialog() {
        // Nothing happens when all permissions in the list are already granted.
        val context = requireContext()
        if (!StoragePermissions.hasPermissions(context, permissions)) {
            // The request carries a callback bound to this fragment so the dialog can report back.
            val request = CallbackDialogRequest(602, PermissionRequestCallback(this))
            // The same request object is recorded on the view model and then navigated to.
            albumDetailViewModel.showDialog(request)
            // Shows the dialog through the navigation controller of this fragment.
            DialogNavigator.showDialog(dialogManager, request, findNavController())
        }
    }

    // パーミッション未取得なら拒否時のダイアログ表示
    fun showPermissionDeniedDialog() {
        // Returning early means a late denial result after the user has granted everything shows
        // no dialog.
        val context = requireContext()
        if (StoragePermissions.hasPermissions(context, permissions)) {
            return
        }
        // A plain dialog request without a callback, unlike the request dialog above.
        val request = DialogRequestImpl(605)
        // The request is recorded on the view model before the dialog is shown.
        albumDetailViewModel.showDialog(request)
        DialogNavigator.showDialog(dialogManager, request, findNavController())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // ライフサイクルオブザパー登録
        viewLifecycleOwner.lifecycle.addObserver(albumDetailViewModel)

        // The layout id given to the base class constructor is used by the base onCreateView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics
        val pageName = "download_mddl_constents_detail"
        val analyticsLogger = FirebaseEventLogger.getInstance(requireContext())
        // The tracker is built with the view lifecycle and is not stored in a field here.
        ScreenViewTracker(analyticsLogger, pageName, viewLifecycleOwner.lifecycle)

        //データバインディング
        val binding = DataBindingUtil.bind<RefreshListBinding2>(view)!!

        // Bind: View
        binding.setViewModel(albumDetailViewModel)
        // Needed so LiveData expressions in the layout update with the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        // ツールバー
        val toolbarBinding = binding.toolbarBinding
        toolbarBinding.setViewModel(toolbarViewModel)
        // The toolbar binding needs its own lifecycle owner for its LiveData bindings.
        toolbarBinding.lifecycleOwner = viewLifecycleOwner
        toolbarBinding.toolbar.apply {
            // The navigation icon hands back handling to a listener bound to this fragment.
            setNavigationOnClickListener(BackClickListener(this@RecochokuAlbumDetailFragment))
        }

        // 一括ダウンロード
        downloadAllViewModel.eventsView.observe(
            viewLifecycleOwner,
            EventObserver(DownloadEventHandler(this, 2))
        )

        // アルバム情報
        val albumDetail = RecochokuAlbumDetailImpl(emptyList(), rightsAlbum)
        // Starts from an album detail with an empty contents list so the album row has data before
        // the real detail arrives.
        val jobAlbum =
            RecochokuAlbumDetailSourceViewModel(albumDetail)
        val albumDetailAdapter = ViewModelListAdapter<RecochokuAlbumDetail>(
            jobAlbum,
            downloadAllViewModel,
            viewLifecycleOwner,
        )
        // The info row starts with the track count from the decoded album; later count emissions
        // overwrite it.
        val count = rightsAlbum.trackCount
        // A null offset before the view model has a value becomes 0.
        val offset = albumDetailViewModel.offset.value ?: 0L
        val albumDetailInfoAdapter = AlbumDetailInfoAdapter(
            count, offset, rightsAlbum.albumTitle,
            viewLifecycleOwner
        )

        // コンテンツ一覧
        val contentsAdapter = AlbumDetailListItemAdapter(
            viewLifecycleOwner
        )


        // This row takes the player view model, which the other rows do not get.
        val singleItemAdapter = SingleItemAdapter(
            viewLifecycleOwner,
            playerViewModel
        )

        // スケルトン表示
        val headerListAdapter = HeaderListAdapter(
            viewLifecycleOwner
        )

        // 未ログイン時の表示
        val headerCountAdapter = HeaderCountAdapter(
            viewLifecycleOwner,
            getString(2131951857),
            1
        )

        // アルバム用のアダプター
        val albumDetailContentsAdapter = ConcatAdapter(
            headerListAdapter,
            albumDetailAdapter,
            albumDetailInfoAdapter,
            contentsAdapter,
            singleItemAdapter,
            headerCountAdapter,
        )
        // レイアウトマネージャ
        val layoutManager = LinearLayoutManager(
            requireActivity().applicationContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        // The ConcatAdapter shows its children top to bottom in constructor order: skeleton rows,
        // album row, info row, contents, single item, then the count header.
        binding.listView.layoutManager = layoutManager

        // コンテンツ用のアダプター
        binding.listView.adapter = albumDetailContentsAdapter

        // Each connectivity stream of the album view model is forwarded to a handler object bound
        // to this fragment.
        albumDetailViewModel.connectivity.totalSize.observe(viewLifecycleOwner, RecochokuFileSizeHandler(this))
        albumDetailViewModel.connectivity.downloadState.observe(
            viewLifecycleOwner,
            DownloadStateHandler(this, 1)
        )
        albumDetailViewModel.connectivity.downloadEventLiveData.observe(
            viewLifecycleOwner,
            EventObserver(AlbumDownloadEventHandler(this, 2))
        )
        // The selection handler is given the album view model twice along with this fragment.
        albumDetailViewModel.connectivity.contentsEvent.observe(
            viewLifecycleOwner,
            EventObserver(RecochokuAlbumContentsSelected(albumDetailViewModel, this, albumDetailViewModel))
        )

        // Null values are ignored; true hides the count header (0 rows) and false shows it (1
        // row).
        recochokuViewModel.isRefreshing.observe(viewLifecycleOwner) {
            if (null != it){
                headerCountAdapter.updateItemCount(if (it) 0 else 1)
            }
        }

        // Each state sets every section at once, for example SHOW_SKELETON_SCREEN hides album,
        // info and contents and shows 9 skeleton rows, while SHOW_ALBUM_DETAIL shows 1 album row,
        // 1 info row and the contents with no skeleton.
        albumDetailViewModel.showAlbumDetailState.observe(viewLifecycleOwner) {
            when(it) {
                ShowAlbumDetailStatus.NOT_SHOW_ALBUM ->{
                    albumDetailAdapter.setCount(0)
                    albumDetailInfoAdapter.setItemCount(0)
                    contentsAdapter.setVisibility(0)
                    headerListAdapter.setItemCount(0)
                }
                ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL ->{
                    albumDetailAdapter.setCount(1)
                    albumDetailInfoAdapter.setItemCount(1)
                    contentsAdapter.setVisibility(1)
                    headerListAdapter.setItemCount(0)
                }
                ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN ->{
                    albumDetailAdapter.setCount(0)
                    albumDetailInfoAdapter.setItemCount(0)
                    contentsAdapter.setVisibility(0)
                    headerListAdapter.setItemCount(9)
                }
                else -> {}
            }
            // リスト初期化
            binding.listView.scrollToPosition(0)
        }


        // アルバム詳細
        albumDetailViewModel.count.observe(viewLifecycleOwner) {
            // The count and offset observers keep the info row in step with the view model
            // after the initial values passed at construction.
            albumDetailInfoAdapter.count = it
        }
        // The offset value is stored on the info adapter as its duration in milliseconds.
        albumDetailViewModel.offset.observe(viewLifecycleOwner) {
            albumDetailInfoAdapter.durationMillis = it
        }
        // An albumId of -1 marks the initial empty detail; any other id rebuilds the album row and
        // the whole contents list.
        albumDetailViewModel.albumDetail.observe(viewLifecycleOwner) { recochokuAlbumDetail->
            if (-1L == recochokuAlbumDetail.album.albumId){
                // 初期状態
                albumDetailAdapter.setCount(0)
                // In the initial state only the album and info rows are hidden; the contents
                // adapter keeps its current items.
                albumDetailInfoAdapter.setItemCount(0)
            }else{
                // 再取得
                albumDetailAdapter.setCount(1)
                albumDetailInfoAdapter.setItemCount(1)
                // notify
                albumDetailAdapter.viewModel = RecochokuAlbumDetailSourceViewModel(
                    recochokuAlbumDetail
                )
                // The adapter's view model is replaced directly, so a full data set change is sent
                // to rebind the row.
                albumDetailAdapter.notifyDataSetChanged()

                // アルバムにコンテンツをエントリー
                val contentsList = mutableListOf<ListItem>()
                // Groups are pairs of disc number and that disc's mixed music and video items,
                // processed in order.
                recochokuAlbumDetail.mixedContentsListGroupByDiscNo.forEach{
                    val discNo = it.first
                    // Disc headers appear only when there is more than one group; with two groups
                    // the list is Disc header, items, Disc header, items, and with one group just
                    // the items.
                    if (1 < recochokuAlbumDetail.mixedContentsListGroupByDiscNo.size) {
                        // 複数枚の場合は区切り付き
                        val titleString = "Disc ${discNo}"
                        val titleViewModel = TitleViewModel(titleString)
                        val title = ListItem.HeaderSingleLineText(titleViewModel)
                        contentsList.add(title)
                    }

                    val mixedContents = it.second
                    // index counts from 0 within each disc group, not across the whole album.
                    val loader = mixedContents.mapIndexed{
                            index, item ->
                        when(item) {
                            is RightsMusic ->{
                                // Musicなら
                                // 楽曲のViewModel
                                val factory = ItemCloudRightsMusicViewModel.create(
                                    itemCloudRightsMusicViewModelAssistedFactory,
                                    item
                                )

                                // ViewModel
                                val key = item.toMusicKey() + "_${index}_${item.fileSize}"
                                // The provider is scoped to the fragment, so a view model with the
                                // same key survives later emissions and view recreation, and the
                                // factory is used only when no view model exists for the key yet.
                                val vm = ViewModelProvider(
                                    this@RecochokuAlbumDetailFragment,
                                    factory
                                ).get(key, ItemCloudRightsMusicViewModel::class.java)

                                // コンテンツイベント
                                vm.localMusicState.observe(
                                    viewLifecycleOwner,
                                    EventObserver(NavigateAction(this@RecochokuAlbumDetailFragment, 2))
                                )
                                // Content state events are sent back to the item's own view model.
                                vm.contentsState.observe(
                                    viewLifecycleOwner,
                                    EventObserver(DispatchLambda(vm, 1)
                                ))
                                // Download limit events become fragment messages.
                                vm.downloadController.limitEvents.observe(
                                    viewLifecycleOwner,
                                    EventObserver(FragmentMessageFunction(this, 1))
                                )
                                // Large download events go to a handler holding both this fragment
                                // and the item's view model.
                                vm.downloadController.largeDownloadEvents.observe(
                                    viewLifecycleOwner,
                                    EventObserver(MusicDownloadEventHandler(
                                                        1,
                                                        this@RecochokuAlbumDetailFragment,
                                                        vm)
                                    )
                                )
                                // The row item wraps the view model, so the adapter binds the same
                                // instance the observers above listen to.
                                ListItem.CloudRightsMusicItem(
                                    vm,
                                )
                            }
                            is RightsVideo -> {
                                // Videoなら
                                // 動画のViewModel
                                val factory = CloudRightsVideoViewModel.create(
                                    itemCloudRightsVideoViewModelAssistedFactory,
                                    item
                                )
                                // The key adds the in-disc index and the duration, for example a
                                // video at index 2 with durationMs 180000 gets its video key plus
                                // "_2_180000".
                                val key = item.buildVideoKey() + "_${index}_${item.durationMs}"

                                // Same fragment-scoped lookup as for music, keyed by the video
                                // key.
                                val vm = ViewModelProvider(
                                    this@RecochokuAlbumDetailFragment,
                                    factory
                                ).get(key, CloudRightsVideoViewModel::class.java)

                                // コンテンツイベント
                                vm.videoEventLive.observe(viewLifecycleOwner, EventObserver(
                                    AlbumVideoDownloadLambda(
                                        this@RecochokuAlbumDetailFragment
                                    )
                                ))
                                // Video limit events reuse the album download handler type also
                                // used for the connectivity events above.
                                vm.repository.limitEvents.observe(
                                    viewLifecycleOwner,
                                    EventObserver(AlbumDownloadEventHandler(
                                        this@RecochokuAlbumDetailFragment,
                                        2
                                    ))
                                )
                                // Large download events for a video go to a handler holding this
                                // fragment and the video view model.
                                vm.repository.largeDownloadEvents.observe(
                                    viewLifecycleOwner,
                                    EventObserver(RecochokuAlbumDownloadHandler(
                                                        this@RecochokuAlbumDetailFragment,
                                                        vm)
                                    )
                                )
                                // The row item wraps the video view model for binding.
                                ListItem.CloudRightsVideoItem(
                                    vm,
                                    )
                            }
                            else -> {
                                // Throws from inside the observer; because updateItems runs only
                                // after all groups, the contents adapter receives nothing for this
                                // emission.
                                throw IllegalArgumentException("Unknown mixedContents")
                            }
                        }
                    }
                    // Rows of each disc are appended after that disc's header, if any.
                    contentsList.addAll(loader)
                }

                // A new ArrayList copy of the built rows replaces the contents adapter's items in
                // one call.
                AlbumDetailListItemAdapter.updateItems(contentsAdapter, ArrayList(contentsList))
            }
        }
        }
    }
