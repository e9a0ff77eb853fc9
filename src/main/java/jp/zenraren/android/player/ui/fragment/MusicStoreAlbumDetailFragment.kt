package jp.zenraren.android.player.ui.fragment

import app.ui.nav.DialogNavigator
import androidx.databinding.DataBindingUtil
import app.navigation.args.DialogNavigationAction
import app.ui.adapter.AlbumDetailInfoAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.HeaderListAdapter
import app.ui.adapter.ListItemAdapter
import app.ui.adapter.SingleItemAdapter
import app.ui.adapter.ViewModelListAdapter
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
import garraRel.SelectionCallback
import jp.zenraren.android.player.model.Contents
import garraRel.ViewModelActionThunk
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RefreshListBinding
import events.LoadingStateObserver
import fragments.AllDownloadEventHandler
import app.ui.callbacks.InjectableMusicStoreAlbumDetailFragment
import fragments.MusicDownloadActionHandler
import app.ui.callbacks.MusicStoreAlbumDetailFragmentArgs
import fragments.MusicTrackSelectHandler
import fragments.NavigateSeparateDownloadHandler
import fragments.VideoItemEventHandler
import fragments.VideoTrackSelectHandler
import app.download.CloudRightsVideoViewModel
import app.download.DownloadStatusViewModel
import app.download.DownloadViewModelFactory
import app.download.ItemCloudRightsMusicViewModel
import java.net.URLDecoder
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.MusicStoreAlbumDetailImpl
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.serialization.json.Json
import listeners.DownloadStateObserver
import listeners.MusicItemEventHandler
import observers.AlbumTrackSelectHandler
import app.sortkey.StoragePermissions
import util.formatDuration
import viewmodels.AlbumDetailItemViewModel
import app.viewmodel.MusicStoreAlbumViewModel
import app.viewmodel.MusicStoreAlbumViewModelFactory
import viewmodels.SingleLineTextViewModel
import viewmodels.ToolbarViewModel

/**
 * アルバム詳細画面
 */
@AndroidEntryPoint
class MusicStoreAlbumDetailFragment :
    InjectableMusicStoreAlbumDetailFragment(R.layout.refresh_list) {

    /**
     * 画面遷移時に渡された値
     */
    private val navArgs by navArgs<MusicStoreAlbumDetailFragmentArgs>()

    /**
     * アルバムのデータ
     */
    private val musicStoreRightsAlbum by lazy {
        // The argument is URL-encoded JSON, so it is URL-decoded before parsing. Being lazy, the
        // parse runs on first use, which is the albumDetailViewModel factory reached from
        // onCreateView. A malformed value throws there.
        val decoded = URLDecoder.decode(navArgs.rightsAlbum, "UTF-8")
        Json.decodeFromString(MusicStoreRightsAlbumImpl.serializer(), decoded)
    }

    private val storagePermissions: List<String> = StoragePermissions.storagePermissions

    /**
     * 権限要求結果受け取り(いずれかが拒否された場合はダイアログ表示)
     */
    val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.any { !it.value }) showPermissionDeniedDialog()
        }

    /**
     * メディア権限要求結果受け取り
     */
    val mediaPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.containsKey("android.permission.READ_MEDIA_AUDIO")) {
                // メディア用の権限を改めて要求する
                mediaPermissionLauncher.launch(StoragePermissions.mediaPermissions.toTypedArray())
            } else if (!StoragePermissions.hasPermissions(requireContext(), storagePermissions)) {
                // The denied dialog appears only when some storage permission is still missing
                // after the request.
                showPermissionDeniedDialog()
            }
        }

    // region ViewModel

    val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()

    /**
     * Fragment-scoped, unlike mainActivityViewModel, so this instance is dropped with the
     * fragment.
     */
    val playerViewModel: PlayerViewModel by viewModels()

    val musicStoreViewModel: MusicStoreViewModel by viewModels()

    @Inject
    lateinit var toolbarViewModelAssistedFactory: ToolbarViewModel.AssistedFactory

    val toolbarViewModel: ToolbarViewModel by viewModels {
        ToolbarViewModel.provideFactory(
            toolbarViewModelAssistedFactory,
            "",
        )
    }

    @Inject
    lateinit var musicStoreAlbumDetailViewModelAssistedFactory:
            MusicStoreAlbumViewModel.AssistedFactory

    /**
     * アルバムのダウンロード状態を持つViewModel
     */
    internal val downloadStatusViewModel: DownloadStatusViewModel by viewModels {
        // The label comes from a string resource, so it follows the current locale.
        DownloadViewModelFactory(getString(R.string.download_album_all_download))
    }

    val albumDetailViewModel: MusicStoreAlbumViewModel by viewModels {
        MusicStoreAlbumViewModelFactory(
            musicStoreAlbumDetailViewModelAssistedFactory,
            musicStoreRightsAlbum,
        )
    }

    @Inject
    lateinit var itemCloudRightsMusicViewModelAssistedFactory:
            ItemCloudRightsMusicViewModel.AssistedFactory

    @Inject
    lateinit var itemCloudRightsVideoViewModelAssistedFactory:
            CloudRightsVideoViewModel.AssistedFactory

    @Inject
    lateinit var dialogManager: DialogEventChannels

    /**
     * 画面遷移結果受け取り(アプリレビュー要求)
     */
    val reviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK &&
                result.data?.getBooleanExtra("key_app_review", false) == true
            ) playerViewModel.requestAppReview(requireActivity())
        }

    // endregion

    /**
     * 権限が無い場合は権限要求ダイアログを表示
     */
    fun checkStoragePermission() {
        if (!StoragePermissions.hasPermissions(requireContext(), storagePermissions)) {
            val request = CallbackDialogRequest(602, ViewModelActionThunk(this, 4))
            // The request is stored on the view model before the dialog is shown.
            albumDetailViewModel.setDialogRequest(request)
            DialogNavigator.showDialog(dialogManager, request, findNavController())
        }
    }

    /**
     * 権限が無い場合は権限拒否ダイアログを表示
     */
    fun showPermissionDeniedDialog() {
        // Both launchers can end up here, so this returns early whenever permissions have since
        // been granted. That keeps a denied dialog from showing with nothing denied.
        if (StoragePermissions.hasPermissions(requireContext(), storagePermissions)) {
            return
        }
        val request = DialogRequestImpl(605)
        albumDetailViewModel.setDialogRequest(request)
        DialogNavigator.showDialog(dialogManager, request, findNavController())
    }

    // region override

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view model observes the view lifecycle, not the fragment lifecycle. It is registered
        // before super so it sees every event of each newly created view.
        viewLifecycleOwner.lifecycle.addObserver(albumDetailViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val firebaseEventLogger = FirebaseEventLogger.getInstance(requireContext())
        ScreenViewTracker(
            firebaseEventLogger,
            "download_music_store_contents_detail",
            viewLifecycleOwner.lifecycle,
        )

        // データバインディング
        val binding = DataBindingUtil.bind<RefreshListBinding>(view)!!
        binding.viewModel = albumDetailViewModel
        // Without a lifecycle owner, LiveData used in the layout would not update the bound views.
        binding.lifecycleOwner = viewLifecycleOwner

        // ツールバー
        val toolbarBinding = binding.toolbarBinding
        toolbarBinding.viewModel = toolbarViewModel
        // The toolbar binding needs its own lifecycle owner; the one on the parent binding does
        // not carry over.
        toolbarBinding.lifecycleOwner = viewLifecycleOwner
        toolbarBinding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        // The event wrapper delivers each all-download event once, even after the view is
        // recreated.
        downloadStatusViewModel.allDownloadEvent.observe(
            viewLifecycleOwner,
            EventObserver(AllDownloadEventHandler(this, 1))
        )

        // region リスト

        /** アルバム詳細 */
        val downloadAdapter = ViewModelListAdapter<MusicStoreAlbumDetail>(
            albumDetailViewModel = AlbumDetailItemViewModel(
                MusicStoreAlbumDetailImpl(musicStoreRightsAlbum, emptyList())
            ),
            downloadStatusViewModel = downloadStatusViewModel,
            viewLifecycleOwner = viewLifecycleOwner,
        )

        /** アルバム情報表示 */
        val infoAdapter = AlbumDetailInfoAdapter(
            musicStoreRightsAlbum.trackCount,
            musicStoreRightsAlbum.totalDuration,
            albumDetailViewModel.contentsTitle.value.toString(),
            viewLifecycleOwner,
        )

        val singleAdapter = ListItemAdapter(viewLifecycleOwner)
        val singleAdapterForSingle = SingleItemAdapter(
            viewLifecycleOwner = viewLifecycleOwner,
            viewModel = playerViewModel,
        )

        /** スケルトン表示 */
        val headerAdapter = HeaderListAdapter(
            viewLifecycleOwner = viewLifecycleOwner,
        )

        /** 未ログイン時の案内 */
        val bottomAdapter = HeaderCountAdapter(
            viewLifecycleOwner,
            getString(R.string.download_album_not_login),
            1,
        )

        // The order here is the order on screen: skeleton rows, album detail, album info, track
        // rows, the single-item row, and the not-logged-in notice last.
        val adapter = ConcatAdapter(
            headerAdapter,
            downloadAdapter,
            infoAdapter,
            singleAdapter,
            singleAdapterForSingle,
            bottomAdapter,
        )
        // The layout manager holds the application context rather than the activity.
        binding.listView.layoutManager = LinearLayoutManager(
            requireActivity().applicationContext,
            LinearLayoutManager.VERTICAL,
            false,
        )
        binding.listView.adapter = adapter

        // endregion

        /**
         * [アルバム詳細画面]
         * アルバム詳細ViewModel操作イベント受け取り
         */
        albumDetailViewModel.albumDetailViewModelCallback.apply {
            loadingState.observe(
                viewLifecycleOwner,
                LoadingStateObserver(this@MusicStoreAlbumDetailFragment, 2)
            )

            downloadState.observe(
                viewLifecycleOwner,
                DownloadStateObserver(this@MusicStoreAlbumDetailFragment, 1)
            )

            albumTrackSelectEvent.observe(
                viewLifecycleOwner,
                EventObserver(AlbumTrackSelectHandler(this@MusicStoreAlbumDetailFragment, 1))
            )

            albumDownloadActionEvent.observe(
                viewLifecycleOwner,
                EventObserver(
                    NavigateSeparateDownloadHandler(
                        albumDetailViewModel,
                        this@MusicStoreAlbumDetailFragment,
                        albumDetailViewModel,
                    )
                )
            )
        }

        // 未ログイン時にログイン要求表示
        musicStoreViewModel.isLoggedIn.observe(viewLifecycleOwner) { isLoggedIn ->
            if (isLoggedIn != null) {
                // A null login state leaves the notice count unchanged. Logged out shows one
                // notice row, and logged in shows none.
                bottomAdapter.setItemCount(if (!isLoggedIn) 1 else 0)
            }
        }

        /**
         * 詳細画面表示
         */
        albumDetailViewModel.apply {
            // アルバム詳細ViewModel状態表示処理
            albumDetailViewModelState.observe(viewLifecycleOwner) { status ->
                when (status) {
                    // In this state everything is hidden except the single-item row and the login
                    // notice. This state does not change those two.
                    ShowAlbumDetailStatus.NOT_SHOW_ALBUM -> {
                        downloadAdapter.setItemCount(0)
                        infoAdapter.setItemCount(0)
                        singleAdapter.setItemCount(0)
                        headerAdapter.setItemCount(0)
                    }
                    ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL -> {
                        // Showing the detail hides the skeleton. Each adapter holds at most one
                        // row here.
                        downloadAdapter.setItemCount(1)
                        infoAdapter.setItemCount(1)
                        singleAdapter.setItemCount(1)
                        headerAdapter.setItemCount(0)
                    }
                    ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN -> {
                        downloadAdapter.setItemCount(0)
                        infoAdapter.setItemCount(0)
                        singleAdapter.setItemCount(0)
                        // The skeleton shows 9 placeholder rows while the real rows are hidden.
                        headerAdapter.setItemCount(9)
                    }
                    else -> {}
                }
                // The list jumps back to the top after every state change, including repeated
                // ones.
                binding.listView.scrollToPosition(0)
            }

            // ダウンロード情報のカウント表示
            contentsCount.observe(viewLifecycleOwner) {
                // The info row reflects later count updates from the view model. The value passed
                // at construction is only the initial one.
                infoAdapter.contentsCount = it
            }

            // ダウンロード情報の時間表示
            contentsDuration.observe(viewLifecycleOwner) {
                infoAdapter.contentsDuration = it
            }

            contentsTitle.observe(viewLifecycleOwner) {
                infoAdapter.contentsTitle = formatDuration(it)
            }

            // アルバム詳細・曲リスト表示
            albumTrackList.observe(viewLifecycleOwner) { detail ->
                if (detail.album.id == -1L) {
                    // An album id of -1 means there is no album to show, so the detail and info
                    // rows are hidden. The track rows already submitted are left as they are.
                    downloadAdapter.setItemCount(0)
                    infoAdapter.setItemCount(0)
                } else {
                    downloadAdapter.setItemCount(1)
                    infoAdapter.setItemCount(1)
                    // The adapter gets a new item view model for the loaded album, replacing the
                    // one built from an empty contents list. It is not observed, so
                    // notifyDataSetChanged is needed for the row to rebind.
                    downloadAdapter.albumDetailViewModel = AlbumDetailItemViewModel(detail)
                    downloadAdapter.notifyDataSetChanged()
                    val items = ArrayList<ListItem>()
                    // contentsByDisc() groups the contents per disc. With two discs the rows are
                    // "Disc 1", its tracks, "Disc 2", its tracks. With a single disc no header is
                    // added.
                    for ((discNumber, discContents) in detail.contentsByDisc()) {
                        // 複数ディスクの場合のみディスク見出しを表示
                        if (1 < detail.contentsByDisc().size) {
                            items.add(
                                ListItem.HeaderSingleLineText(
                                    SingleLineTextViewModel("Disc $discNumber")
                                )
                            )
                        }
                        items.addAll(
                            discContents.mapIndexed { index, contents ->
                                if (contents is RightsMusic) {
                                    val factory = ItemCloudRightsMusicViewModel.provideFactory(
                                        itemCloudRightsMusicViewModelAssistedFactory,
                                        contents,
                                    )
                                    // The key is built from musicKey, the index within the disc
                                    // and rightsId, e.g. key "k_0_r" for the first track. Keys are
                                    // scoped to the fragment, so a later emission with the same
                                    // key gets back the existing instance and the factory is not
                                    // used again.
                                    val itemViewModel = ViewModelProvider(this@MusicStoreAlbumDetailFragment, factory)[
                                        (contents as Music).toMusicKey() + "_" + index + "_" + contents.rightsId(),
                                        ItemCloudRightsMusicViewModel::class.java,
                                    ]
                                    // Observers are tied to the view lifecycle and are removed
                                    // when the view is destroyed. The item view model itself
                                    // outlives the view.
                                    itemViewModel.itemEvent.observe(
                                        viewLifecycleOwner,
                                        EventObserver(MusicItemEventHandler(this@MusicStoreAlbumDetailFragment, 2))
                                    )
                                    itemViewModel.actionEvent.observe(
                                        viewLifecycleOwner,
                                        EventObserver<Contents> { SelectionCallback(itemViewModel, 2)(it) }
                                    )
                                    val itemCallback = itemViewModel.callback
                                    itemCallback.trackSelectEvent.observe(
                                        viewLifecycleOwner,
                                        EventObserver(MusicTrackSelectHandler(this@MusicStoreAlbumDetailFragment, 1))
                                    )
                                    itemCallback.downloadActionEvent.observe(
                                        viewLifecycleOwner,
                                        EventObserver(
                                            MusicDownloadActionHandler(this@MusicStoreAlbumDetailFragment, itemViewModel)
                                        )
                                    )
                                    ListItem.CloudRightsMusicItem(itemViewModel)
                                } else {
                                    // Contents must be either RightsMusic or RightsVideo. Anything
                                    // else throws here and aborts building the whole list.
                                    if (contents !is RightsVideo) {
                                        throw IllegalArgumentException("Unknown mixedContents")
                                    }
                                    val factory = CloudRightsVideoViewModel.provideFactory(
                                        itemCloudRightsVideoViewModelAssistedFactory,
                                        contents,
                                    )
                                    // The same keying as for music, using videoKey. The index
                                    // restarts at zero for each disc, so the index alone does not
                                    // separate items on different discs.
                                    val itemViewModel = ViewModelProvider(this@MusicStoreAlbumDetailFragment, factory)[
                                        (contents as Video).buildVideoKey() + "_" + index + "_" + contents.rightsId(),
                                        CloudRightsVideoViewModel::class.java,
                                    ]
                                    itemViewModel.itemEvent.observe(
                                        viewLifecycleOwner,
                                        EventObserver(VideoItemEventHandler(this@MusicStoreAlbumDetailFragment))
                                    )
                                    val itemCallback = itemViewModel.callback
                                    itemCallback.trackSelectEvent.observe(
                                        viewLifecycleOwner,
                                        EventObserver(VideoTrackSelectHandler(this@MusicStoreAlbumDetailFragment, 1))
                                    )
                                    itemCallback.downloadActionEvent.observe(
                                        viewLifecycleOwner,
                                        EventObserver(
                                            DialogNavigationAction(1, this@MusicStoreAlbumDetailFragment, itemViewModel)
                                        )
                                    )
                                    ListItem.CloudRightsVideoItem(itemViewModel)
                                }
                            }
                        )
                    }
                    // This replaces the track rows with the rebuilt list, including any disc
                    // headers.
                    singleAdapter.submitItems(items)
                }
            }
        }
    }

    // endregion
}
