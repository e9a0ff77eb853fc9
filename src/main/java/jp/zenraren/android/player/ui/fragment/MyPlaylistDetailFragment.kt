/*
 * Shows one saved playlist, chosen by navigation arguments, as a vertical list that joins a header
 * adapter, a content adapter and a single-item adapter in a ConcatAdapter. The screen view model's
 * detail LiveData drives the screen. Each emission passes the playlist to the header view model,
 * rewrites the count text and replaces the content rows, while hasItems decides whether the
 * playback-button row is shown. Row taps and header buttons read the latest detail value and send
 * a contents list and start index to the activity-scoped view model; video taps also launch the
 * player activity. The header color is copied to the status bar while the view exists and again on
 * resume, and set back to black on stop.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.MyPlaylistAdapter
import app.ui.adapter.SingleItemAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.di3.MainNavDirections
import app.di3.autoCleared
import dagger.hilt.android.AndroidEntryPoint
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.ui.callbacks.HiltMyPlaylistDetailFragment
import app.ui.callbacks.MyPlaylistDialogEventsCollector
import app.ui.callbacks.PlaylistDetailArgs
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentMyPlaylistDetailBinding
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.MyPlaylistListItem
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import app.viewmodel.MyPlaylistDetailScreenViewModelProviderFactory
import app.viewmodel.MyPlaylistDetailViewModel
import app.viewmodel.MyPlaylistDetailScreenViewModel
import app.viewmodel.PlaylistDetailHeaderViewModelFactory
@AndroidEntryPoint
class MyPlaylistDetailFragment : HiltMyPlaylistDetailFragment(
    R.layout.fragment_my_playlist_detail,
) {

    /**
     * Shared with the hosting activity; every playback request from this screen goes through it.
     */
    val mainActivityViewModel by activityViewModels<MainActivityForPlayerViewModel>()

    /**
     * Assigned only on the last line of onViewCreated; until then that method works on a local
     * binding of the same name.
     */
    private var binding by autoCleared<FragmentMyPlaylistDetailBinding>()
    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    val analyticsTracker by lazy { FirebaseEventLogger.getInstance(requireContext()) }

    /**
     * The arguments are read on first access, so the lazy values below depend on the fragment's
     * arguments being set.
     */
    private val analyticsArgs by navArgs<PlaylistDetailArgs>()
    /**
     * Turns the raw argument value into a ContentsType once and reuses it for the screen name and
     * the view model factories.
     */
    private val contentsType by lazy { ContentsType.fromValue(analyticsArgs.contentsType) }
    private val playlistId by lazy { analyticsArgs.myPlaylistId }
    /**
     * Used both for screen tracking and as the screen argument of every start-playback analytics
     * event on this screen.
     */
    val screenName by lazy {
        when (contentsType) {
            ContentsType.MUSIC -> "library_music_playlist_detail"
            ContentsType.VIDEO -> "library_video_playlist_detail"
        }
    }

    /**
     * The factory takes the injected factory together with the argument-derived type and id, so
     * this must first be read after injection and after the arguments are available.
     */
    internal val myPlaylistDetailViewModel by viewModels<MyPlaylistDetailScreenViewModel> {
        MyPlaylistDetailScreenViewModelProviderFactory(
            myPlaylistDetailViewModelFactory,
            contentsType,
            playlistId,
        )
    }

    /**
     * Starts with MyPlaylist.EMPTY and 0; the real playlist arrives later through
     * myPlaylistLiveData in the detail observer.
     */
    private val headerViewModel by viewModels<MyPlaylistDetailViewModel> {
        PlaylistDetailHeaderViewModelFactory(
            headerMyPlaylistDetailViewModelFactory,
            MyPlaylist.EMPTY,
            0,
        )
    }

    private val headerPlaybackButtonsViewModel : HeaderPlaybackButtonsViewModel by viewModels()

    @Inject
    internal lateinit var myPlaylistDetailViewModelFactory: MyPlaylistDetailScreenViewModel.MyPlaylistDetailViewModelFactory

    @Inject
    lateinit var headerMyPlaylistDetailViewModelFactory: MyPlaylistDetailViewModel.MyPlaylistDetailViewModelFactory

    /**
     * Fragment-scoped, used for the app review request and by the single-item adapter at the end
     * of the list.
     */
    private val playerViewModel by viewModels<PlayerViewModel>()

    /**
     * One instance feeds both the ComposeView's ErrorDialogScreen and the dialog event collector,
     * so both see the same dialog state.
     */
    private val composeViewModel by viewModels<ErrorDialogScreenViewModel> { ErrorDialogViewModelFactory() }

    /**
     * Registered while the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created.
     */
    val playerActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // A missing result intent or a missing extra both count as false, so only an
                // explicit true asks for a review.
                if (data?.getBooleanExtra("key_app_review", false) == true) {
                    playerViewModel.requestAppReview(requireActivity())
                }
            }
        }

    override fun onResume() {
        // onStop sets the status bar to black, so the last header color is applied again when the
        // screen returns.
        super.onResume()
        // ヘッダーの色をステータスバーに反映
        headerViewModel.progressPercentData.value?.let {
            activity?.window?.statusBarColor = it
        }
    }

    override fun onStop() {
        // Runs before super.onStop() while the activity and its theme are still reachable.
        activity?.window?.statusBarColor = resources.getColor(R.color.black, requireActivity().theme)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 画面記録
        ScreenViewTracker(
            firebaseAnalyticsHelper = analyticsTracker,
            screen = screenName,
            lifecycle = viewLifecycleOwner.lifecycle,
        )

        // Binds the view that was already inflated from the layout passed to the superclass
        // constructor, rather than inflating again.
        val binding = DataBindingUtil.bind<FragmentMyPlaylistDetailBinding>(view)!!.apply {
            composeView.apply {
                // Viewのライフサイクルが破棄されたときにコンポジションを破棄する
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ErrorDialogScreen(composeViewModel)
                }
            }
        }

        // ダイアログのイベントを収集
        val errorDialogViewModel = composeViewModel
        // Runs in the view's lifecycle scope, so the collector is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            MyPlaylistDialogEventsCollector(this@MyPlaylistDetailFragment, errorDialogViewModel).run()
        }

        // ヘッダーからのイベント
        headerViewModel.playRequestData.observe(viewLifecycleOwner, EventObserver {
            // A play request from the header only navigates up; playback itself starts from the
            // playback-button row.
            findNavController().navigateUp()
        })
        // The playlist name and the contents array are both null until the header playlist and the
        // detail have arrived, and are passed on as null in that case.
        headerViewModel.shuffleRequestLiveData.observe(viewLifecycleOwner, EventObserver {
            // The edit sheet starts from the playlist's contents, which its Save stores again.
            findNavController().navigate(MainNavDirections.CreateMyPlaylistDetailSheetDirections(
                contentsType, playlistId, headerViewModel.myPlaylistData.value?.myPlaylistName,
                myPlaylistDetailViewModel.detail.value?.myPlaylistItemList?.map { it.contents }?.toTypedArray()))
        })
        headerViewModel.refreshData.observe(viewLifecycleOwner, EventObserver {
            // Each refresh event reloads the header view model's item.
            headerViewModel.updateItem()
        })

        // 総再生
        headerPlaybackButtonsViewModel.primaryButtonEventsDebounced.observe(viewLifecycleOwner, EventObserver {
            // Plays every item, music and video together, from index 0; nothing happens before the
            // first detail value has arrived.
            myPlaylistDetailViewModel.detail.value?.let { myPlaylistData ->
                mainActivityViewModel.playPlaylist(
                    myPlaylistData.myPlaylist.myPlaylistName,
                    myPlaylistData.myPlaylistItemList.map { it.contents },
                    0,
                )
            }
        })
        // シャッフル
        headerPlaybackButtonsViewModel.secondaryButtonEventsDebounced.observe(viewLifecycleOwner, EventObserver {
            myPlaylistDetailViewModel.detail.value?.let { myPlaylistData ->
                if (myPlaylistData.myPlaylistItemList.isEmpty()) return@let
                mainActivityViewModel.playRandomContents(
                    playerTitle = myPlaylistData.myPlaylist.myPlaylistName,
                    loop = false,
                    contentsList = myPlaylistData.myPlaylistItemList.map { it.contents },
                )
            }
        })

        // ヘッダーアダプター
        val headerAdapter = MyPlaylistAdapter(
            viewLifecycleOwner,
            listOf(
                MyPlaylistListItem.HeaderMyPlaylistDetail(headerViewModel),
            )
        )

        // メインアダプター
        // 一覧コンテンツ表示
        val contentAdapter = MyPlaylistAdapter(
            viewLifecycleOwner,
            onMusicItemClick = { item ->
                // プレイヤー楽曲プレイリスト再生
                myPlaylistDetailViewModel.detail.value?.let { myplaylist ->
                    val playlistName = myplaylist.myPlaylist.myPlaylistName
                    // Only LocalMusic entries are sent, with item.index as the start position.
                    val musicList = myplaylist.myPlaylistItemList.filter { it.contents is LocalMusic }.map { it.contents }
                    mainActivityViewModel.playPlaylist(playlistName, musicList, item.index)
                    analyticsTracker.logStartMusic(screenName, "曲指定", item.music.musicSourceName)
                }
            },
            isMusicItemSelected = { item ->
                // 楽曲メニュー表示
                navigateToLocalMusic(item)
                true
            },
            onMusicItemLongClick = { item ->
                // 楽曲メニュー表示
                navigateToLocalMusic(item)
            },
            onVideoItemClick = { item ->
                // プレイヤー動画プレイリスト再生
                myPlaylistDetailViewModel.detail.value?.let { myPlaylist ->
                    // 動画のとき画面遷移する
                    PlayerActivity.startVideo(requireActivity(), playerActivityLauncher)
                    // The player activity has already been started above, before this playback
                    // request is sent.
                    val playlistName = myPlaylist.myPlaylist.myPlaylistName
                    val videoList = myPlaylist.myPlaylistItemList.filter { it.contents is LocalVideo }.map { it.contents }
                    mainActivityViewModel.playPlaylist(playlistName, videoList, item.index)
                    analyticsTracker.logStartVideo(screenName, "曲指定", item.video.contentSource)
                }
            },
            isVideoItemSelected = { item ->
                // 動画メニュー表示
                navigateToLocalVideo(item)
                true
            },
            onVideoItemLongClick = { item ->
                // 動画メニュー表示
                navigateToLocalVideo(item)
            }
        )

        // Placed last in the ConcatAdapter, after the header and content rows.
        val singleItemAdapter = SingleItemAdapter(
            viewLifecycleOwner,
            playerViewModel,
        )

        // アダブターを繋ぐ
        // TO レイアウトマネージャー
        val adapter = ConcatAdapter(headerAdapter, contentAdapter, singleItemAdapter)
        // Built with the application context rather than the activity.
        val layoutManager = LinearLayoutManager(requireActivity().applicationContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
            // 表示の入れ替えをする場合はオフ
            itemAnimator = null
        }

        // コンテンツの有無でヘッダーの表示内容を切り替える
        myPlaylistDetailViewModel.hasItems.observe(viewLifecycleOwner) { isExistContents ->
            val listItems = if (isExistContents) {
                // With contents the header shows two rows: the playlist header and the
                // play-all/shuffle buttons.
                listOf(
                    MyPlaylistListItem.HeaderMyPlaylistDetail(headerViewModel),
                    MyPlaylistListItem.PlaybackMyPlaylist(headerPlaybackButtonsViewModel),
                )
            } else {
                // An empty playlist shows only the header, so the playback buttons disappear.
                listOf(
                    MyPlaylistListItem.HeaderMyPlaylistDetail(headerViewModel),
                )
            }
            // Replaces the header adapter's rows each time hasItems changes.
            headerAdapter.updateContents(
                listItems,
            )
        }

        // プレイリスト詳細の反映
        myPlaylistDetailViewModel.detail.observe(viewLifecycleOwner) { myPlaylistData ->
            // ヘッダーにプレイリストを渡す
            headerViewModel.myPlaylistLiveData.value = myPlaylistData.myPlaylist
            // Example: 12 items of a MUSIC playlist give "12 曲"; any other type, or a null header
            // playlist, uses the "件" suffix.
            val itemCount = myPlaylistData.myPlaylistItemList.count()
            // This local contentsType hides the fragment property and is read from the playlist
            // assigned to the header two lines above.
            val contentsType = headerViewModel.myPlaylistData.value?.contentsType
            if (contentsType == ContentsType.MUSIC) {
                headerViewModel.searchQuery.value = itemCount.toString() + " 曲"
            } else {
                headerViewModel.searchQuery.value = itemCount.toString() + " 件"
            }

            // アダプターに反映
            val lwi = myPlaylistData.myPlaylistItemList.mapIndexed { index, contents ->
                when (contents.contents) {
                    is LocalMusic -> { MyPlaylistListItem.LightweightMusicItem(contents.contents, index) }
                    is LocalVideo -> { MyPlaylistListItem.LightweightVideoItem(contents.contents, index) }
                    else -> { throw java.lang.IllegalStateException("Unknown contents type") }
                }
            }
            // Each row keeps its index in the full item list, which the navigate functions use to
            // find the matching playlist item. Contents that are neither LocalMusic nor LocalVideo
            // throw before this call.
            contentAdapter.replaceContents(lwi)
        }

        // 背景画像の色をヘッダーに渡す
        headerViewModel.itemCount.observe(viewLifecycleOwner) { backgroundImageColor ->
            headerViewModel.progressPercentData.value = backgroundImageColor
        }

        // ステータスバーの色を反映
        headerViewModel.progressPercentData.observe(viewLifecycleOwner) { statusBarColor ->
            activity?.window?.statusBarColor = statusBarColor
        }

        // Stored only after every observer and adapter has been set up.
        this.binding = binding
    }

    /**
     * Returns without navigating if the detail is not loaded or the row's index is outside the
     * current item list, for example after the list has shrunk.
     */
    private fun navigateToLocalMusic(item: MyPlaylistListItem.LightweightMusicItem) {
        val myPlaylistDetail = myPlaylistDetailViewModel.detail.value ?: return
        val myPlaylistItem = myPlaylistDetail.myPlaylistItemList.getOrNull(item.index) ?: return
        val action = MainNavDirections.ContentsCtxSheetDirections(
            item.music,
            myPlaylistItem)
        // Uses the activity's nav_host_fragment controller instead of this fragment's own
        // findNavController.
        val navController = requireActivity().findNavController(R.id.nav_host_fragment)
        navController.navigate(action)
    }

    /**
     * Same lookup as navigateToLocalMusic, but passes the row's video to the context sheet.
     */
    private fun navigateToLocalVideo(lwi: MyPlaylistListItem.LightweightVideoItem) {
        val myPlaylistDetail = myPlaylistDetailViewModel.detail.value ?: return
        val myPlaylistItem = myPlaylistDetail.myPlaylistItemList.getOrNull(lwi.index) ?: return
        val action = MainNavDirections.ContentsCtxSheetDirections(
            lwi.video,
            myPlaylistItem)
        val navController = requireActivity().findNavController(R.id.nav_host_fragment)
        navController.navigate(action)
    }

}
