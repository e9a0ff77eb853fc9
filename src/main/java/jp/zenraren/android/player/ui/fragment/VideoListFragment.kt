/*
 * Shows the library's local videos in a RecyclerView built from a ConcatAdapter, plus a Compose
 * view, with the filterArtistName argument handed to the list view model's factory. onViewCreated
 * binds the layout, routes toolbar and header button events to callback objects, and then observes
 * VideoListViewModel. hasVideos toggles the count row, the playback buttons and the index bar.
 * Each videoList emission is turned into per-row LocalVideoItemViewModels and diffed into the list
 * adapter. Every observer uses the view lifecycle owner, so it stops when the view is destroyed,
 * and a result launcher asks PlayerViewModel for an app review when a returned intent carries the
 * review flag.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.callbacks.BaseVideoListFragment
import app.ui.callbacks.VideoListArgs
import app.ui.callbacks.VideoListBulkAction
import app.ui.callbacks.VideoListNavigationAction
import app.ui.callbacks.VideoListPlayAction
import app.ui.callbacks.VideoListRefreshClickListener
import app.ui.callbacks.VideoSelectionNavigator
import app.ui.callbacks.VideoListEventsContinuation
import app.callback.ActionFunction
import app.ui.callbacks.VideoSelectedLambda
import app.databinding.MusicListContentBinding
import app.list.ListItemDiffCallback
import app.download.CloudRightsVideoViewModel
import javax.inject.Inject
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.LocalVideoListAdapter
import app.ui.adapter.SingleItemAdapter
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.player.ui.ZenraRenTheme
import app.viewmodel.LocalVideoItemViewModel
import app.viewmodel.SearchTextViewModel
import app.viewmodel.VideoListViewModel
import app.viewmodel.ViewModelStringFactory

/**
 * 動画リスト画面
 */
class VideoListFragment : BaseVideoListFragment(2131558526) {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var binding: MusicListContentBinding? = null

    // Generate arguments for Fragment
    private val navArgs by navArgs<VideoListArgs>()

    // 画面名
    val screenName: String by lazy {
        // A null or empty name gives library_video, and any non-empty artist name gives the artist
        // detail name; being lazy, navArgs is read on first use, which is when the tracker is
        // built in onViewCreated.
        if (navArgs.filterArtistName.isNullOrEmpty())
            "library_video"
        else
            "library_artist_detail_video" // アーティスト絞り込みありの場合
    }

    val mainViewModel: MainActivityForPlayerViewModel by activityViewModels()

    @Inject
    lateinit var toolbarViewModelAssistedFactory: SearchTextViewModel.AssistedFactory

    /**
     * Built lazily through the injected assisted factory, so it must not be read before injection
     * has filled toolbarViewModelAssistedFactory.
     */
    val toolbarViewModel: SearchTextViewModel by viewModels {
        SearchTextViewModel.create(
            this.toolbarViewModelAssistedFactory,
            "\u30d3\u30c7\u30aa"
        )
    }
    private val headerViewModel: HeaderPlaybackButtonsViewModel by viewModels()

    @Inject
    lateinit var videoListViewModelAssistedFactory: VideoListViewModel.VideoListViewModelFactory

    /**
     * Scoped to this fragment; the possibly null filterArtistName goes into ViewModelStringFactory
     * with the injected factory, so the list it produces follows that argument.
     */
    val videoListViewModel: VideoListViewModel by viewModels {
        ViewModelStringFactory(
            this.videoListViewModelAssistedFactory,
            navArgs.filterArtistName
        )
    }

    @Inject
    lateinit var playbackAssistedFactory: CloudRightsVideoViewModel.AssistedFactory

    /**
     * Both the event subscription launched in onViewCreated and each row's message observer show
     * their dialogs through this one view model.
     */
    val libraryViewModel: ErrorDialogScreenViewModel by viewModels { ErrorDialogViewModelFactory() }

    private val playerViewModel: PlayerViewModel by viewModels()

    @Inject
    lateinit var itemLocalVideoViewModelAssistedFactory: LocalVideoItemViewModel.LocalVideoItemViewModelFactory

    /**
     * requireContext throws when the fragment is not attached, so the first read must happen while
     * attached, as it does in onViewCreated.
     */
    val contextHelper by lazy {
        FirebaseEventLogger.getInstance(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 動画リスト画面のトラッキング
        ScreenViewTracker(contextHelper, screenName, viewLifecycleOwner.lifecycle)

        // The !! makes a view whose layout has no MusicListContentBinding fail here; the toolbar
        // gets the view lifecycle owner so its bound LiveData updates only while the view lives.
        binding = DataBindingUtil.bind<MusicListContentBinding>(view)!!.apply {
            toolbarLayout.apply {
                setModel(toolbarViewModel)
                lifecycleOwner = viewLifecycleOwner
                // ツールバーの戻るボタン押下時の設定
                toolbar.setNavigationOnClickListener(
                    VideoListRefreshClickListener(this@VideoListFragment)
                )
            }
        }

        // Navagetion
        toolbarViewModel.submitted.observe(
            viewLifecycleOwner,
            EventObserver(VideoListNavigationAction(this))
        )
        toolbarViewModel.clicks.observe(
            viewLifecycleOwner,
            EventObserver(ActionFunction(this, 2))
        )

        headerViewModel.primaryButtonEventsDebounced.observe(
            viewLifecycleOwner,
            EventObserver(VideoListBulkAction(this, this))
        )
        headerViewModel.secondaryButtonEventsDebounced.observe(
            viewLifecycleOwner,
            EventObserver(VideoListPlayAction(this, this))
        )

        val errorDialogViewModel = libraryViewModel
        // This coroutine runs in the view's lifecycleScope, so it is tied to this view rather
        // than to the fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            VideoListEventsContinuation(this@VideoListFragment, errorDialogViewModel).subscribe()
        }

        // 動画のリストアダプタ
        val videoListAdapter = LocalVideoListAdapter(viewLifecycleOwner)
        val footerAdapter =
            SingleItemAdapter(viewLifecycleOwner, playerViewModel)
        val countAdapter = HeaderCountAdapter(
            viewLifecycleOwner,
            getString(2131952151),
            1
        )

        // Row order is the videos first, then the count row, then the footer, so the count row's
        // position equals the number of video rows.
        val concatAdapter = ConcatAdapter(
            videoListAdapter,
            countAdapter,
            footerAdapter
        )
        binding?.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, tying the
            // Compose content to this fragment's view rather than to window attachment.
            musicListComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            musicListComposeView.setContent {
                ZenraRenTheme(false) {
                    VideoListComposable(this@VideoListFragment)()
                }
            }

            songList.adapter = concatAdapter
            // Only videoListAdapter feeds the index bar, so the count and footer rows add no
            // sections; the sections are rebuilt after each list change below.
            songList.setSectionIndexerAdapter(videoListAdapter)
            songList.setIndexbarMarginBottom(80)

            playbackButtons.setViewModel(headerViewModel)
            // コンテンツの有無に応じた表示切り替え
            videoListViewModel.hasVideos.observe(
                viewLifecycleOwner,
                Observer { isExistContents ->
                    countAdapter.setItemCount(
                        if (isExistContents) {
                            // With videos the count row is hidden (0 items); with none it is the
                            // single row shown between the empty list and the footer.
                            0
                        } else {
                            1
                        }
                    )
                    // Buttons のVisibility
                    playbackButtons.root.visibility =
                        if (isExistContents) View.VISIBLE else View.GONE
                    // 動画あり=IndexBar表示する
                    songList.setIndexBarVisibilityWithPadding(isExistContents)
                }
            )
            // アイテム
            videoListViewModel.videoList.observe(
                viewLifecycleOwner,
                Observer {
                    // Any item that is not a LocalVideo throws, so the emitted list must hold only
                    // local videos; each row maps to a ListItem wrapping its own view model.
                    val videoList = it.mapIndexed { index, item ->
                        when (item) {
                            is LocalVideo -> {
                                // The provider uses the fragment's store, not the view's, and get
                                // with a key returns the stored instance if present, so the same
                                // video at the same index, e.g. key_3, reuses its view model
                                // across emissions and view recreation, while the same video at a
                                // new index gets a new one.
                                val viewModel = ViewModelProvider(
                                    this@VideoListFragment,
                                    LocalVideoItemViewModel.create(
                                        itemLocalVideoViewModelAssistedFactory,
                                        item
                                    )
                                ).get(
                                    "${item.buildVideoKey()}_$index",
                                    LocalVideoItemViewModel::class.java
                                )

                                // A reused view model can still hold observers from an earlier
                                // emission; removing them first keeps one observer per stream,
                                // otherwise a single click would run the handlers once per past
                                // emission.
                                viewModel.clickEvents.removeObservers(viewLifecycleOwner)
                                viewModel.playEvents.removeObservers(viewLifecycleOwner)
                                viewModel.messages.removeObservers(viewLifecycleOwner)
                                // The row's index is captured here, so the click handler receives
                                // the position from this emission.
                                viewModel.clickEvents.observe(
                                    viewLifecycleOwner,
                                    EventObserver(VideoSelectedLambda(this@VideoListFragment, index))
                                )
                                // ナビゲーションアクション
                                viewModel.playEvents.observe(
                                    viewLifecycleOwner,
                                    EventObserver(VideoSelectionNavigator(this@VideoListFragment))
                                )
                                // A row's message (a pack video that cannot play) shows in dialog 206.
                                viewModel.messages.observe(
                                    viewLifecycleOwner,
                                    EventObserver { message -> libraryViewModel.showDialog(206, message) }
                                )

                                ListItem.LocalVideoItem(viewModel)
                            }
                            else -> throw IllegalStateException("Unknow")
                        }
                    }
                    // The diff is computed against the adapter's current list. It must therefore
                    // run before that list is cleared and refilled below, and is dispatched after.
                    val diffResult =
                        DiffUtil.calculateDiff(ListItemDiffCallback(videoListAdapter.items, videoList))
                    videoListAdapter.items.clear()
                    videoListAdapter.items.addAll(videoList)
                    diffResult.dispatchUpdatesTo(videoListAdapter)
                    // 最新情報でインデックスを更新する
                    songList.updateSections()
                }
            )
        } // end of video list binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so dropping the
        // binding releases the destroyed view hierarchy.
        binding = null
    }

    /**
     * registerForActivityResult must be called before the fragment is created, which a property
     * initializer guarantees.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // '特定の操作' が正しく完了した場合の処理
                val data: Intent? = result.data
                // getBooleanExtra defaults to false, and takeIf lets only true through, so null
                // data, a missing extra or false all skip the review request; requireActivity then
                // needs the fragment to be attached.
                data?.getBooleanExtra("key_app_review", false)
                    .takeIf { it == true }?.apply {
                        playerViewModel.requestAppReview(requireActivity())
                    }
            }
        }
}
