/*
 * Shows one store album's detail screen. The album arrives as a URL-encoded JSON navigation
 * argument and is decoded once; that album seeds the album view model and the info row.
 * onViewCreated builds one vertical list from five concatenated adapters. Observers on the album
 * view model then set those adapters' row counts from the display and login states, and rebuild
 * the track and video rows on each albumDetail emission, with one keyed view model per row.
 * Storage permission checks use two result launchers, plus dialog requests that are registered
 * with the album view model before DialogNavigator shows them.
 */
package jp.zenraren.android.player.ui.fragment

import app.ui.nav.DialogNavigator
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.navigation.args.DialogNavigationAction
import app.ui.adapter.AlbumDetailInfoAdapter
import app.ui.adapter.CloudRightsAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.HeaderListAdapter
import app.ui.adapter.ViewModelListAdapter
import app.librarypak.ui.PakClickHandler
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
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
import app.librarypak.ui.PakItemAction
import library.pakalbumdetail.ui.SelectionCallback
import jp.zenraren.android.player.model.Contents
import library.pakalbumdetail.ui.ViewModelActionThunk
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RefreshListBinding
import app.ui.callbacks.InjectableMusicStoreAlbumDetailFragment
import app.ui.callbacks.MediaStoreDeleteAction
import app.ui.callbacks.MusicStoreAlbumDetailFragmentArgs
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
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.serialization.json.Json
import app.sortkey.StoragePermissions
import app.viewmodel.MusicStoreAlbumViewModel
import app.viewmodel.MusicStoreAlbumViewModelFactory
import app.viewmodel.StringInputViewModel
import app.viewmodel.TitleViewModel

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
        // Because of lazy, this runs once, on first read. The argument is URL-decoded as UTF-8 and
        // then parsed as JSON, so a malformed argument throws here, at the first reader. That
        // first reader is the albumDetailViewModel factory, triggered from onCreateView.
        val decoded = URLDecoder.decode(navArgs.rightsAlbum, "UTF-8")
        Json.decodeFromString(MusicStoreRightsAlbumImpl.serializer(), decoded)
    }

    /**
     * This list is what hasPermissions checks in checkStoragePermission,
     * showPermissionDeniedDialog and the media launcher's fallback branch.
     */
    val permissions: List<String> = StoragePermissions.storagePermissions

    /**
     * 権限要求結果受け取り(いずれかが拒否された場合はダイアログ表示)
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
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
                permissionLauncher.launch(StoragePermissions.mediaPermissions.toTypedArray())
            } else if (!StoragePermissions.hasPermissions(requireContext(), permissions)) {
                // This is reached only when the result has no READ_MEDIA_AUDIO entry and the
                // listed permissions are still missing; showPermissionDeniedDialog repeats that
                // check itself.
                showPermissionDeniedDialog()
            }
        }

    // region ViewModel

    val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()

    /**
     * This is scoped to this fragment, not the activity; in this class only the review launcher's
     * callback reads it.
     */
    val playerViewModel: PlayerViewModel by viewModels()

    /**
     * This is declared but never read in this class; as a lazy delegate it is never created here.
     */
    val musicStoreViewModel: MusicStoreViewModel by viewModels()

    /**
     * This is lateinit and filled by Hilt injection, so the toolbarViewModel factory lambda below
     * must not run before injection, or it throws UninitializedPropertyAccessException. Its first
     * read is in onViewCreated.
     */
    @Inject
    lateinit var toolbarViewModelAssistedFactory: StringInputViewModel.StringInputViewModelFactory

    /**
     * The assisted factory is given an empty string as its input value.
     */
    val toolbarViewModel: StringInputViewModel by viewModels {
        StringInputViewModel.create(
            toolbarViewModelAssistedFactory,
            "",
        )
    }

    /**
     * This is read only inside the albumDetailViewModel factory, whose first run is in
     * onCreateView, after injection.
     */
    @Inject
    lateinit var musicStoreAlbumDetailViewModelAssistedFactory:
            MusicStoreAlbumViewModel.AlbumViewModelFactory

    /**
     * アルバムのダウンロード状態を持つViewModel (the lazy itself: its callbacks read .value)
     */
    internal val downloadStatusViewModel = viewModels<DownloadStatusViewModel> {
        // getString needs the fragment attached to a context, so .value must first be read after
        // attach; here that happens in onViewCreated.
        DownloadViewModelFactory(getString(R.string.download_album_all_download))
    }

    /**
     * The factory captures musicStoreRightsAlbum, so building this view model also forces the lazy
     * decode of the navigation argument.
     */
    val albumDetailViewModel: MusicStoreAlbumViewModel by viewModels {
        MusicStoreAlbumViewModelFactory(
            musicStoreAlbumDetailViewModelAssistedFactory,
            musicStoreRightsAlbum,
        )
    }

    /**
     * This is used once per music row, when the albumDetail observer builds that row's view model.
     */
    @Inject
    lateinit var itemCloudRightsMusicViewModelAssistedFactory:
            ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory

    /**
     * This is used once per video row, in the same observer as the music rows.
     */
    @Inject
    lateinit var itemCloudRightsVideoViewModelAssistedFactory:
            CloudRightsVideoViewModel.AssistedFactory

    /**
     * This is passed to DialogNavigator together with each dialog request this fragment shows.
     */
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
        // When the permissions are already held, nothing happens. Otherwise a callback request is
        // built, registered with the album view model, and then shown through this fragment's nav
        // controller.
        if (!StoragePermissions.hasPermissions(requireContext(), permissions)) {
            val request = CallbackDialogRequest(602, { ViewModelActionThunk(this, 4)() })
            albumDetailViewModel.registerDialog(request)
            DialogNavigator.showDialog(dialogManager, request, findNavController())
        }
    }

    /**
     * 権限が無い場合は権限拒否ダイアログを表示
     */
    fun showPermissionDeniedDialog() {
        // This guard keeps a denial from showing a dialog when the needed permissions still end up
        // granted.
        if (StoragePermissions.hasPermissions(requireContext(), permissions)) {
            return
        }
        // Unlike checkStoragePermission's request, this one carries no callback.
        val request = DialogRequestImpl(605)
        albumDetailViewModel.registerDialog(request)
        DialogNavigator.showDialog(dialogManager, request, findNavController())
    }

    // region override

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The observer is attached to the view lifecycle, not the fragment's own, so it follows
        // each view creation. This is also the first read of albumDetailViewModel, which triggers
        // its creation and the album decode.
        viewLifecycleOwner.lifecycle.addObserver(albumDetailViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tracker is built with the view lifecycle and is not kept in a field here.
        val firebaseEventLogger = FirebaseEventLogger.getInstance(requireContext())
        ScreenViewTracker(
            firebaseEventLogger,
            "download_music_store_contents_detail",
            viewLifecycleOwner.lifecycle,
        )

        // データバインディング
        val binding = DataBindingUtil.bind<RefreshListBinding>(view)!!
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner

        // ツールバー: the toolbar binding needs its own lifecycle owner; the one on the parent
        // binding does not carry over.
        val toolbarBinding = binding.emptyBinding
        toolbarBinding.setEventViewModel(toolbarViewModel)
        toolbarBinding.lifecycleOwner = viewLifecycleOwner
        // The navigation icon pops this screen off the back stack.
        toolbarBinding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        // 引っ張って更新
        binding.refreshLayout.setOnRefreshListener { albumDetailViewModel.onRefresh() }
        // Because of == true, a null loading value shows as not refreshing.
        albumDetailViewModel.loading.observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it == true }

        // The whole album's download state sets the button's text (PakClickHandler kind 1)
        albumDetailViewModel.apiErrorHandlerDelegate.downloadState.observe(viewLifecycleOwner) {
            PakClickHandler(this, 1)(it)
        }

        // 全てダウンロード/キャンセル: each tap on the album's download button starts or cancels the
        // whole album
        downloadStatusViewModel.value.eventsView.observe(
            viewLifecycleOwner,
            EventObserver<Unit> { MediaStoreDeleteAction(this, 1)(it) }
        )

        // region リスト

        /** スケルトン表示 */
        val headerAdapter = HeaderListAdapter(viewLifecycleOwner)

        /** アルバム詳細: jacket, title and the whole-album download button */
        val downloadAdapter = ViewModelListAdapter<MusicStoreAlbumDetail>(
            albumDetailViewModel,
            downloadStatusViewModel.value,
            viewLifecycleOwner,
        )

        /** アルバム情報表示 */
        val infoAdapter = AlbumDetailInfoAdapter(
            musicStoreRightsAlbum.trackCount,
            musicStoreRightsAlbum.durationMs,
            musicStoreRightsAlbum.albumTitle,
            viewLifecycleOwner,
        )

        /** 曲・動画 */
        val contentsAdapter = CloudRightsAdapter(viewLifecycleOwner)

        /** 未ログイン時の案内 */
        val bottomAdapter = HeaderCountAdapter(
            viewLifecycleOwner,
            getString(R.string.download_album_not_login),
            1,
        )

        // The order here is the order on screen: skeleton rows, album info, track rows, and the
        // not-logged-in notice last.
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireActivity().applicationContext,
            LinearLayoutManager.VERTICAL,
            false,
        )
        // Each child adapter keeps its own count, so changing one adapter's count shifts the
        // positions of every row in the adapters after it.
        binding.recyclerView.adapter = ConcatAdapter(headerAdapter, downloadAdapter, infoAdapter, contentsAdapter, bottomAdapter)

        // endregion

        // 未ログイン時にログイン要求表示: logged out shows one notice row, logged in none; an
        // unknown state leaves the count unchanged.
        albumDetailViewModel.refreshEnabled.observe(viewLifecycleOwner) { isLoggedIn ->
            if (isLoggedIn != null) bottomAdapter.setItemCount(if (!isLoggedIn) 1 else 0)
        }

        // アルバム詳細ViewModel状態表示処理
        albumDetailViewModel.albumDisplayState.observe(viewLifecycleOwner) { status ->
            when (status) {
                // All three counts set here become zero. contentsAdapter and bottomAdapter are
                // left as they were, so track rows and the login notice can still show.
                ShowAlbumDetailStatus.NOT_SHOW_ALBUM -> {
                    downloadAdapter.setCount(0)
                    infoAdapter.setItemCount(0)
                    headerAdapter.setItemCount(0)
                }
                ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL -> {
                    // Showing the detail hides the skeleton.
                    downloadAdapter.setCount(1)
                    // This gives one detail row and one info row, with no skeleton rows.
                    infoAdapter.setItemCount(1)
                    headerAdapter.setItemCount(0)
                }
                ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN -> {
                    downloadAdapter.setCount(0)
                    infoAdapter.setItemCount(0)
                    // This gives nine placeholder rows, with the detail and info rows hidden.
                    headerAdapter.setItemCount(9)
                }
                else -> {}
            }
            // This runs after every status, including those that fall to the empty else branch, so
            // any state change jumps the list back to the top.
            binding.recyclerView.scrollToPosition(0)
        }

        // アルバム詳細・曲リスト表示
        albumDetailViewModel.albumDetail.observe(viewLifecycleOwner) { detail ->
            val items = ArrayList<ListItem>()
            // Discs are taken in the map's iteration order, and each disc's contents are taken in
            // list order.
            val discs = detail.mixedContentsListGroupByDiscNo
            for ((discNumber, discContents) in discs) {
                // 複数ディスクの場合のみディスク見出しを表示
                if (1 < discs.size) {
                    // For example, two discs give "Disc 1", that disc's rows, then "Disc 2" and
                    // its rows; a single disc gets no heading at all.
                    items.add(ListItem.HeaderSingleLineText(TitleViewModel("Disc $discNumber")))
                }
                // The index restarts at zero on every disc, so the same index can appear on two
                // discs; the rights number and key parts keep their keys apart only when they
                // differ.
                discContents.forEachIndexed { index, contents ->
                    if (contents is RightsMusic) {
                        // The factory is built on every emission, but ViewModelProvider uses it
                        // only when no instance exists yet under the key.
                        val factory = ItemCloudRightsMusicViewModel.create(
                            itemCloudRightsMusicViewModelAssistedFactory,
                            contents,
                        )
                        // The key is built from musicKey, the index within the disc and the rights
                        // number. Keys are scoped to the fragment, so a later emission with the same
                        // key gets back the existing instance.
                        val itemViewModel = ViewModelProvider(this@MusicStoreAlbumDetailFragment, factory)[
                            (contents as Music).toMusicKey() + "_" + index + "_" + contents.rightsNum,
                            ItemCloudRightsMusicViewModel::class.java,
                        ]
                        // A downloaded track plays; a tap on the download button requests it.
                        itemViewModel.localMusicEvent.observe(
                            viewLifecycleOwner,
                            EventObserver<LocalMusic> { PakItemAction(this@MusicStoreAlbumDetailFragment, 2)(it) }
                        )
                        // Content events from this row go to a handler built around this same row
                        // view model.
                        itemViewModel.contentsEvent.observe(
                            viewLifecycleOwner,
                            EventObserver<Contents> { SelectionCallback(itemViewModel, 2)(it) }
                        )
                        // Each music row wraps its view model, so the row's state lives in the
                        // fragment-scoped ViewModelStore and not in the adapter.
                        items.add(ListItem.CloudRightsMusicItem(itemViewModel))
                    } else {
                        if (contents !is RightsVideo) {
                            // Any content that is neither RightsMusic nor RightsVideo stops the
                            // whole rebuild with this exception, inside the observer.
                            throw IllegalArgumentException("Unknown mixedContents")
                        }
                        val factory = CloudRightsVideoViewModel.create(
                            itemCloudRightsVideoViewModelAssistedFactory,
                            contents,
                        )
                        // Video keys use a "video_" prefix and the trackId, so they have a
                        // different shape from the music keys built from toMusicKey.
                        val itemViewModel = ViewModelProvider(this@MusicStoreAlbumDetailFragment, factory)[
                            "video_" + contents.trackId + "_" + index + "_" + contents.rightsNum,
                            CloudRightsVideoViewModel::class.java,
                        ]
                        // Video rows listen only for content events; unlike music rows, they have
                        // no local-playback event.
                        itemViewModel.contentsEventLive.observe(
                            viewLifecycleOwner,
                            EventObserver<Contents> { DialogNavigationAction(1, this@MusicStoreAlbumDetailFragment, itemViewModel)(it) }
                        )
                        // Videos and music share one list, kept in the order the disc's contents
                        // came in.
                        items.add(ListItem.CloudRightsVideoItem(itemViewModel))
                    }
                }
            }
            // The full list is handed over on each emission and replaces the previous rows; when
            // every disc is empty, it clears them.
            contentsAdapter.updateItems(items)
        }
    }

    /**
     * This forwards to checkStoragePermission, so the fragment passed in must be attached;
     * requireContext and findNavController fail otherwise.
     */
    companion object {
        /** Without the storage permissions, the dialog explaining them asks for them. */
        fun showPermissionDialog(fragment: MusicStoreAlbumDetailFragment) = fragment.checkStoragePermission()
    }
}
