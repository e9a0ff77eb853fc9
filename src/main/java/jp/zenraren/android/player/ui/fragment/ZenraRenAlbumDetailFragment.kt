/*
 * Shows the detail of one bought ZenraRen store album as a single scrolling list and drives its
 * downloads. The album decoded from the arguments feeds the detail view model, which loads when
 * the view's lifecycle is created. Its loading, status, detail and download-manager LiveData then
 * drive five adapters joined in one ConcatAdapter. Each track or video row gets its own view
 * model, kept in this fragment's store under a key, and that model's events open the player,
 * dialogs or a refresh. The result launchers are fields because registerForActivityResult must run
 * before the fragment is started.
 */
package jp.zenraren.android.player.ui.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.download.DownloadStatusViewModel
import app.download.DownloadViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.sortkey.StoragePermissions
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RefreshListBinding
import app.download.CloudRightsVideoViewModel
import app.ui.callbacks.AlbumDetailDownloadLambda
import app.download.ItemCloudRightsMusicViewModel
import app.ui.adapter.AlbumDetailInfoAdapter
import app.ui.adapter.CloudRightsAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.HeaderListAdapter
import app.ui.adapter.ViewModelListAdapter
import app.ui.callbacks.AlbumDetailDialogHandler
import app.ui.callbacks.AlbumDetailObserver
import app.ui.callbacks.AlbumDetailRefreshHandler
import app.ui.callbacks.ZenraRenAlbumDetailBackClickListener
import app.ui.callbacks.FragmentCallback
import app.ui.callbacks.LocalAlbumDetailHandler
import app.ui.callbacks.MultiActionLambda2
import app.ui.callbacks.PlayerSelectionHandler
import app.ui.callbacks.SearchActionHandler
import app.ui.callbacks.SelectionHandlerLambda
import app.ui.callbacks.ZenraRenAlbumDialogAction
import app.ui.callbacks.ZenraRenAlbumLambda
import app.viewmodel.AlbumDetailHolderViewModel
import app.viewmodel.TitleViewModel
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.ZenraRenAlbumDetailImpl
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toMusicKey
import app.ui.callbacks.ZenraRenAlbumDetailFragmentBase
import app.ui.nav.DialogNavigator
import kotlinx.serialization.json.Json
import java.net.URLDecoder
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel

/**
 * The detail of one album bought in the ZenraRen store. The album comes in the "rightsAlbum"
 * argument, URL-encoded JSON of [ZenraRenRightsAlbumImpl], as the other stores' album details take
 * theirs.
 */
class ZenraRenAlbumDetailFragment : ZenraRenAlbumDetailFragmentBase(R.layout.refresh_list) {

    /**
     * Carries the storage-permission dialog request to the dialog host through
     * DialogNavigator.showDialog.
     */
    @Inject
    lateinit var dialogManager: DialogEventChannels

    /**
     * Used only inside albumDetailViewModel's factory below, which hands it the decoded album.
     */
    @Inject
    lateinit var zenraRenAlbumDetailViewModelFactory: ZenraRenAlbumDetailViewModel.Factory

    /**
     * Passed to ItemCloudRightsMusicViewModel.create for each track row; the video factory below
     * plays the same part for video rows.
     */
    @Inject
    lateinit var itemCloudRightsMusicViewModelAssistedFactory: ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory

    @Inject
    lateinit var itemCloudRightsVideoViewModelAssistedFactory: CloudRightsVideoViewModel.AssistedFactory

    /**
     * Decoded on first read and then cached. It needs the arguments, so nothing may read it before
     * they are set. The string is URL-decoded first and then parsed as JSON, so a malformed
     * argument throws from the decoder or from the parser.
     */
    private val rightsAlbum by lazy {
        URLDecoder.decode(requireArguments().getString("rightsAlbum"), "UTF-8").let {
            Json.decodeFromString(ZenraRenRightsAlbumImpl.serializer(), it)
        }
    }

    /**
     * The model is made on first access. The anonymous factory ignores modelClass and always
     * returns the injected factory's model for rightsAlbum; the cast is unchecked because create
     * is generic.
     */
    val albumDetailViewModel: ZenraRenAlbumDetailViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                zenraRenAlbumDetailViewModelFactory.create(rightsAlbum) as T
        }
    }

    /**
     * Scoped to the activity, so this screen shares these models with the activity's other
     * screens; the player model here serves only the app review request.
     */
    val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()

    /** The storage permissions this screen needs before downloading. */
    val requiredPermissions: List<String> = StoragePermissions.requiredPermissions

    /**
     * Results come from asking for the required storage permissions; the dialog method checks them
     * again itself.
     */
    val requestPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.any { !it }) {
                showStoragePermissionDialog()
            }
        }

    /** From API 34 only READ_MEDIA_AUDIO is asked for, through this launcher. */
    val mediaPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results[android.Manifest.permission.READ_MEDIA_AUDIO] != true &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            ) {
                // Below API 34 a denial here shows nothing; from API 34 a missing READ_MEDIA_AUDIO
                // grant opens the storage dialog.
                showStoragePermissionDialog()
            }
        }

    /** A review is asked for when the player closes with OK and the review extra set. */
    val reviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK &&
                result.data?.getBooleanExtra("key_app_review", false) == true
            ) playerViewModel.requestAppReview(requireActivity())
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model loads the album when the view's lifecycle is created.
        viewLifecycleOwner.lifecycle.addObserver(albumDetailViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "download_zenraren_product_detail", viewLifecycleOwner.lifecycle)

        // Binds the already inflated view instead of inflating a new one; the !! throws if the
        // layout is not a data-binding layout.
        val binding = DataBindingUtil.bind<RefreshListBinding>(view)!!
        binding.lifecycleOwner = viewLifecycleOwner
        // The nested empty layout has its own binding, so it needs its own lifecycle owner for its
        // LiveData expressions to update.
        binding.emptyBinding.lifecycleOwner = viewLifecycleOwner
        binding.emptyBinding.toolbar.setNavigationOnClickListener(ZenraRenAlbumDetailBackClickListener(this))

        // Pull to refresh reloads the album.
        binding.refreshLayout.setOnRefreshListener { albumDetailViewModel.onRefresh() }
        // A null loading value counts as not refreshing.
        albumDetailViewModel.loading.observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it == true }

        // The whole album's download line: its state, its size, its button, and the download
        // manager's permission and mobile-network checks.
        val albumDownloadViewModel = albumDownloadViewModelLazy.value
        // run makes the download manager the receiver, which is why the fragment is named with
        // this@ inside the block.
        albumDetailViewModel.downloadManager.run {
            downloadState.observe(viewLifecycleOwner) { albumDownloadViewModel.updateState(requireContext(), it) }
            totalSize.observe(viewLifecycleOwner) { LocalAlbumDetailHandler(this@ZenraRenAlbumDetailFragment, 1)(it) }
            downloadEventLiveData.observe(viewLifecycleOwner, EventObserver { ZenraRenAlbumLambda(this@ZenraRenAlbumDetailFragment, 0)(it) })
            contentsEvent.observe(
                viewLifecycleOwner,
                EventObserver(ZenraRenAlbumDialogAction(albumDetailViewModel, this@ZenraRenAlbumDetailFragment, albumDetailViewModel)),
            )
        }
        // Events from the whole-album download button go to the fragment callback.
        albumDownloadViewModel.events.observe(viewLifecycleOwner, EventObserver<Unit> { FragmentCallback(this, 1)(it) })
        // A bought video's tap: the player opens on the album's videos from it.
        albumDetailViewModel.videoList.observe(viewLifecycleOwner, EventObserver(AlbumDetailDownloadLambda(this)))

        // The list, top to bottom: skeleton rows, the album's header, its info, its tracks and
        // the notice shown when signed out.
        val skeletonAdapter = HeaderListAdapter(viewLifecycleOwner)
        // The header starts from the decoded album with no contents, so it has a view model before
        // the load finishes; the albumDetail observer replaces it.
        val headerAdapter = ViewModelListAdapter(
            AlbumDetailHolderViewModel(ZenraRenAlbumDetailImpl(rightsAlbum, listOf())), albumDownloadViewModel, viewLifecycleOwner,
        )
        // Seeded from the current page and position values, 0 while unset; the two observers below
        // keep count and durationMillis current.
        val infoAdapter = AlbumDetailInfoAdapter(
            albumDetailViewModel.page.value ?: 0, albumDetailViewModel.position.value ?: 0, rightsAlbum.albumTitle, viewLifecycleOwner,
        )
        val contentsAdapter = CloudRightsAdapter(viewLifecycleOwner)
        // Starts with no rows; the albumDetail observer turns the notice on.
        val notLoggedInAdapter = HeaderCountAdapter(viewLifecycleOwner, getString(R.string.download_album_not_login), 0)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireActivity().applicationContext, LinearLayoutManager.VERTICAL, false)
        // The order of the adapters here is their order on screen.
        binding.recyclerView.adapter = ConcatAdapter(skeletonAdapter, headerAdapter, infoAdapter, contentsAdapter, notLoggedInAdapter)

        albumDetailViewModel.page.observe(viewLifecycleOwner) { infoAdapter.count = it }
        albumDetailViewModel.position.observe(viewLifecycleOwner) { infoAdapter.durationMillis = it }

        // SHOW_SKELETON_SCREEN gives nine skeleton rows and hides the header and info.
        // SHOW_ALBUM_DETAIL gives one header row and one info row and no skeleton. Any other
        // status hides all three. Every change scrolls back to the top.
        albumDetailViewModel.showAlbumDetailStatus.observe(viewLifecycleOwner) { status ->
            val shown = status == ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL
            headerAdapter.setCount(if (shown) 1 else 0)
            infoAdapter.setItemCount(if (shown) 1 else 0)
            skeletonAdapter.setItemCount(if (status == ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN) 9 else 0)
            binding.recyclerView.scrollToPosition(0)
        }

        albumDetailViewModel.albumDetail.observe(viewLifecycleOwner) { detail ->
            // Signed out, the detail comes back empty: the notice asks to sign in.
            notLoggedInAdapter.updateItemCount(if (detail.album.albumId == ZenraRenRightsAlbumImpl.EMPTY.albumId) 1 else 0)
            // A new holder view model is built from the loaded detail, and notifyDataSetChanged
            // redraws the header with it.
            headerAdapter.viewModel = AlbumDetailHolderViewModel(detail)
            headerAdapter.notifyDataSetChanged()
            val items = ArrayList<ListItem>()
            // Disc headings appear only when there is more than one disc. Two discs give "Disc 1"
            // and "Disc 2", each followed by its rows; a single disc gives its rows alone. Numbers
            // come from the group keys, in the map's iteration order.
            val discs = detail.mixedContentsListGroupByDiscNo
            for ((discNumber, discContents) in discs) {
                if (1 < discs.size) {
                    items.add(ListItem.HeaderSingleLineText(TitleViewModel("Disc $discNumber")))
                }
                // The index restarts at 0 for each disc and becomes part of the row view model's
                // key. Content that is neither music nor video throws and stops the build.
                discContents.forEachIndexed { index, contents ->
                    items.add(
                        when (contents) {
                            is RightsMusic -> musicRow(contents, index)
                            is RightsVideo -> videoRow(contents, index)
                            else -> throw IllegalArgumentException("Unknown mixedContents")
                        }
                    )
                }
            }
            // The whole row list is replaced each time the detail changes.
            contentsAdapter.updateItems(items)
        }
    }

    /** A bought track's row: a downloaded track plays, otherwise its button downloads it. */
    private fun musicRow(contents: RightsMusic, index: Int): ListItem {
        // The assisted factory is wrapped into a ViewModelProvider factory bound to this track.
        val factory = ItemCloudRightsMusicViewModel.create(itemCloudRightsMusicViewModelAssistedFactory, contents)
        // Scoped to this fragment and keyed by music key, index in disc and file size, so a reload
        // that yields the same key gets the same model back; any change in those three makes a new
        // one.
        val itemViewModel = ViewModelProvider(this, factory)[
            "${contents.toMusicKey()}_${index}_${contents.fileSize}", ItemCloudRightsMusicViewModel::class.java,
        ]
        // A local track event goes to the player selection handler, a contents event to this row's
        // own model, and a download-limit event to the refresh handler. Each is observed on the
        // view lifecycle, so it stops with the view.
        itemViewModel.localMusicState.observe(viewLifecycleOwner, EventObserver<LocalMusic> { PlayerSelectionHandler(this, 1)(it) })
        itemViewModel.contentsState.observe(viewLifecycleOwner, EventObserver(MultiActionLambda2(itemViewModel, 0)))
        itemViewModel.downloadController.limitEvents.observe(
            viewLifecycleOwner, EventObserver(AlbumDetailRefreshHandler(this, 1)),
        )
        return ListItem.CloudRightsMusicItem(itemViewModel)
    }

    /** A bought video's row: a tap plays the album's videos from it, its button downloads it. */
    private fun videoRow(contents: RightsVideo, index: Int): ListItem {
        // Same wrapping as for tracks, with the video assisted factory.
        val factory = CloudRightsVideoViewModel.create(itemCloudRightsVideoViewModelAssistedFactory, contents)
        // Keyed like the track rows, by video key, index in disc and file size.
        val itemViewModel = ViewModelProvider(this, factory)[
            "${contents.buildVideoKey()}_${index}_${contents.fileSize}", CloudRightsVideoViewModel::class.java,
        ]
        // A video event goes to the selection handler, and a contents event to this row's model.
        itemViewModel.videoEventLive.observe(viewLifecycleOwner, EventObserver<Video> { SelectionHandlerLambda(this, 1)(it) })
        itemViewModel.contentsEventLive.observe(viewLifecycleOwner, EventObserver(SearchActionHandler(itemViewModel, 1)))
        // Download-limit events share the refresh handler with the track rows. Large-download
        // events go to a dialog handler that also holds this row's model.
        itemViewModel.repository.limitEvents.observe(viewLifecycleOwner, EventObserver(AlbumDetailRefreshHandler(this, 1)))
        itemViewModel.repository.largeDownloadEvents.observe(
            viewLifecycleOwner, EventObserver(AlbumDetailDialogHandler(this, itemViewModel, 1)),
        )
        return ListItem.CloudRightsVideoItem(itemViewModel)
    }

    /** Without the storage permissions, the dialog explaining them asks for them. */
    fun showStoragePermissionDialog() {
        // Nothing shows once every required permission is granted, so both permission launchers
        // can call this on any denial.
        if (!StoragePermissions.hasPermissions(requireContext(), requiredPermissions)) {
            // The request is first registered with the view model, then shown through the dialog
            // channels and the nav controller.
            val request = CallbackDialogRequest(602, AlbumDetailObserver(this))
            albumDetailViewModel.showDialog(request)
            DialogNavigator.showDialog(dialogManager, request, findNavController())
        }
    }

    /** The whole-album download line's view model, as the other stores' album details hold it. */
    internal val albumDownloadViewModelLazy: Lazy<DownloadStatusViewModel> = viewModels {
        // Made on first read of value, in onViewCreated. The factory gets the whole-album download
        // string resource.
        DownloadViewModelFactory(getString(R.string.download_album_all_download))
    }
}
