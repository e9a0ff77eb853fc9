/*
 * Edits one playlist of music or video, chosen by the navigation arguments, and shows its rows in
 * a single RecyclerView. View models for the toolbar, the list and the header are built lazily
 * from injected factories; the list view model loads an existing playlist in onCreate and takes
 * contents added on another screen through a fragment result. onViewCreated wires their LiveData
 * events to handler objects and rebuilds the adapter rows whenever playlistItemsView emits: one
 * ItemViewModel per item when the list has items, otherwise an add-button row with an empty-state
 * header. updateItemCount pushes the count text, a color and a flag to the header view model after
 * each change.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.session.EditPlaylistLambda
import actions.MakingQueueAndPlay
import app.ui.adapter.EmptyPlaceholderAdapter
import app.ui.adapter.MyPlaylistAdapter
import app.ui.adapter.SingleItemAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.di3.autoCleared
import app.ui.qrreader.EventLiveDataHolder
import app.ui.callbacks.EditMyPlaylistFragmentArgs
import app.ui.callbacks.EditMyPlaylistFragmentBase
import app.ui.callbacks.EditMyPlaylistSaveAction
import app.ui.callbacks.FragmentUpdateLambda
import app.ui.callbacks.MultiActionLambda
import app.ui.callbacks.NavigationActionLambda
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentEditMyPlaylistBinding
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.MyPlaylistListItem
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.navigation.args.ActivityLambda
import app.navigation.args.ToastLambda
import app.util.swapItems
import app.viewmodel.AccountListViewModelFactory
import app.viewmodel.ContentsTypeViewModelFactory
import app.viewmodel.EditMyPlaylistItemViewModelFactory
import app.viewmodel.EditMyPlaylistViewModel
import app.viewmodel.EditMyPlaylistViewModel2
import app.viewmodel.HeaderEditMyPlaylistViewModel
import app.viewmodel.ItemViewModel
import app.viewmodel.StringViewModel
import app.viewmodel.StringViewModelFactory
import app.viewmodel.TextEditViewModel

/**
 * マイプレを編集するフラグメント.
 *
 * @see EditMyPlaylistFragmentBase
 */
class EditMyPlaylistFragment : EditMyPlaylistFragmentBase(R.layout.fragment_edit_my_playlist) {

    /** ツールバーのViewModelのファクトリ.  */
    @Inject
    lateinit var toolbarViewModelAssistedFactory: TextEditViewModel.Factory

    /**
     * Injected factory for the list view model; the factoryProducer below wraps it in
     * ContentsTypeViewModelFactory for music or in AccountListViewModelFactory for video.
     */
    @Inject
    lateinit var editMyPlaylistViewModelAssistedFactory: EditMyPlaylistViewModel.EditMyPlaylistViewModelFactory

    /**
     * Injected factory handed to HeaderEditMyPlaylistViewModel.create when headerViewModel is
     * first accessed.
     */
    @Inject
    lateinit var HeaderEditMyPlaylistViewModelAssistedFactory: HeaderEditMyPlaylistViewModel.EditMyPlaylistViewModelFactory

    /**
     * Injected factory wrapped per row in EditMyPlaylistItemViewModelFactory together with that
     * row's playlist item.
     */
    @Inject
    lateinit var itemEditMyPlaylistItemViewModelFactory: ItemViewModel.Factory

    /** 画面遷移の引数.  */
    private val args by navArgs<EditMyPlaylistFragmentArgs>()

    /** マイプレID.  */
    val myPlaylistId by lazy { args.myPlaylistId }
    /** マイプレコンテンツタイプ.  */
    val contentsType by lazy {
        // A missing contentsType argument falls back to MUSIC; being lazy, the arguments are read
        // on first access rather than at construction.
        args.contentsType?.let { ContentsType.fromValue(it) } ?: ContentsType.MUSIC
    }

    /** バインディング.  */
    private var binding by autoCleared<FragmentEditMyPlaylistBinding>()

    /** ツールバーのViewModel.  */
    private val toolbarViewModel by viewModels<TextEditViewModel>(
        ownerProducer = { this }
    ) {
        // The factory lambda runs on first access of toolbarViewModel, so getString needs an
        // attached context then; the title is save_my_playlist when the id equals
        // MyPlaylist.EMPTY's id, otherwise title_edit_my_playlist.
        TextEditViewModel.createFactory(
            assistedFactory = toolbarViewModelAssistedFactory,
            firstValue =
            if (myPlaylistId == MyPlaylist.EMPTY.myPlaylistId) {
                getString(R.string.save_my_playlist)
            }
            else {
                getString(R.string.title_edit_my_playlist)
            },
            firstText = getString(R.string.common_cancel),
            secondText = getString(R.string.common_save),
        )
    }


    /** リストのViewModel.  */
    val editMyPlaylistViewModel by viewModels<EditMyPlaylistViewModel>(
        ownerProducer = { this },
        factoryProducer = {
            when (contentsType) {
                // This when is used as a value with no else branch, so a new ContentsType constant
                // will not compile until it gets its own factory here.
                ContentsType.MUSIC -> {
                    ContentsTypeViewModelFactory(editMyPlaylistViewModelAssistedFactory)
                }
                ContentsType.VIDEO -> {
                    AccountListViewModelFactory(editMyPlaylistViewModelAssistedFactory)
                }
            }
        }
    )

    /** リストヘッダのViewModel.  */
    val headerViewModel by viewModels<EditMyPlaylistViewModel2>(
        ownerProducer = { this },
        factoryProducer = {
            HeaderEditMyPlaylistViewModel.create(
                assistedFactory = HeaderEditMyPlaylistViewModelAssistedFactory,
                myPlaylistContentsType = contentsType,
                myPlaylistId = myPlaylistId,
                myPlaylistName = "",
                playlistId =
                when (contentsType) {
                    // The hint string for the contents type is passed as playlistId, the detail
                    // title string as playlistTitle, and myPlaylistName starts empty.
                    ContentsType.MUSIC -> {
                        getString(R.string.hint_my_playlist_item_music)
                    }
                    ContentsType.VIDEO -> {
                        getString(R.string.hint_my_playlist_item_video)
                    }
                },
                playlistTitle =
                when (contentsType) {
                    ContentsType.MUSIC -> {
                        getString(R.string.my_playlist_detail_music)
                    }
                    ContentsType.VIDEO -> {
                        getString(R.string.my_playlist_detail_video)
                    }
                }
            )
        }
    )

    /** プレイヤーViewModel.  */
    private val playerViewModel by viewModels<PlayerViewModel>(ownerProducer = { this })

    /**
     * Work here runs once per fragment instance, not on each view recreation, so the listener and
     * the load are not repeated when the view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A bundle with no "contents_list" entry, or one that is not an ArrayList, gives null
        // through as? and nothing is appended; the element type is not checked by the cast.
        setFragmentResultListener("add_my_playlist_item") { _, bundle ->
            @Suppress("UNCHECKED_CAST")
            (bundle.getSerializable("contents_list") as? ArrayList<Contents>)?.let { contentsList ->
                editMyPlaylistViewModel.appendContents(contentsList)
            }
        }

        // マイプレ取得
        if (myPlaylistId > 0) {
            // Only positive ids are loaded; an id of zero or below skips loading and the editor
            // starts empty.
            editMyPlaylistViewModel.loadMyPlaylist(myPlaylistId)
        }
    }

    /**
     * Everything observed here uses viewLifecycleOwner, so observers end with the view, and the
     * binding is stored only after all wiring is done.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 画面表示の計測.
        val eventLogger = FirebaseEventLogger.getInstance(requireContext())
        // The tracker is tied to the view lifecycle and gets a screen name that differs for music
        // and video.
        ScreenViewTracker(
            eventLogger,
            when (contentsType) {
                ContentsType.MUSIC -> "library_music_playlist_edit"
                ContentsType.VIDEO -> "library_video_playlist_edit"
            },
            viewLifecycleOwner.lifecycle
        )

        // ViewModelをViewに接続.
        val viewBinding = DataBindingUtil.bind<FragmentEditMyPlaylistBinding>(view)!!.also {
            // Giving the inner binding the view lifecycle owner lets its LiveData expressions
            // update the toolbar while the view exists.
            it.innerBinding.setViewModel(toolbarViewModel)
            it.innerBinding.lifecycleOwner = viewLifecycleOwner
        }

        /*
         * EditMyPlaylistViewModel.
         */
        editMyPlaylistViewModel.searchWordView.observe(
            viewLifecycleOwner, Observer(FragmentUpdateLambda(this, 0))
        )
        // Added and removed events are single-use events, so EventObserver hands each one to its
        // handler once.
        editMyPlaylistViewModel.addedEventView.observe(viewLifecycleOwner, EventObserver(ToastLambda(this, 1)))
        editMyPlaylistViewModel.removedEventView.observe(
            viewLifecycleOwner, EventObserver(EditPlaylistLambda(this, 1))
        )

        /** ツールバーのViewModel.  */
        toolbarViewModel.run {

            // The confirm event's String payload is passed on to NavigationActionLambda, while the
            // cancel event below goes to EditMyPlaylistSaveAction.
            confirmEventLive.observe(
                viewLifecycleOwner, EventObserver<String> { NavigationActionLambda(this@EditMyPlaylistFragment, 0).invoke(it) }
            )

            cancelEventLive.observe(
                viewLifecycleOwner, EventObserver(EditMyPlaylistSaveAction(this@EditMyPlaylistFragment))
            )
        }


        /*
         * HeaderViewModel.
         */
        headerViewModel.saveClickedEvent.observe(
            viewLifecycleOwner, EventObserver(MultiActionLambda(this, 0))
        )


        /*
         * その他.
         */
        val myPlaylistAdapter = MyPlaylistAdapter(viewLifecycleOwner, initialHeader = listOf(
            MyPlaylistListItem.HeaderEditMyPlaylist(headerViewModel))
        )
        // Order in the ConcatAdapter is the playlist adapter (header plus rows), then
        // EmptyPlaceholderAdapter, then the player item, so positions in myPlaylistAdapter start
        // at zero.
        val playerItemAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)
        val concatAdapter = ConcatAdapter(
            myPlaylistAdapter,
            EmptyPlaceholderAdapter(),
            playerItemAdapter
        )

        // アダプターを接続.
        val appContext = requireActivity().applicationContext
        // The layout manager is built with the application context rather than the activity.
        val linearLayoutManager = LinearLayoutManager(appContext)

        viewBinding.recyclerView.run {
            layoutManager = linearLayoutManager
            adapter = concatAdapter
            // With no item animator, replacing or removing rows redraws them without change
            // animations.
            itemAnimator = null
        }

        // Attaching the adapter's touch helper lets drag gestures on rows be handled by
        // MyPlaylistAdapter.
        myPlaylistAdapter.touchHelper.attachToRecyclerView(viewBinding.recyclerView)

        /*
         * 入れ替わったインデックスを通知.
         */
        EventLiveDataHolder.eventLiveData.observe(viewLifecycleOwner, EventObserver {
            // The event carries a pair of indexes; the swap is applied to the list object
            // currently held in playlistItemsView, and nothing happens when that value is null.
            val (fromIndex, toIndex) = it
            val playlistItems = editMyPlaylistViewModel.playlistItemsView.value
            playlistItems?.swapItems(fromIndex, toIndex)
        })


        /*
         * その他、通知.
         */
        // 曲が削除されたときに通知
        editMyPlaylistViewModel.removedIndexEventView.observe(viewLifecycleOwner, EventObserver {
            // The adapter drops the row at the removed index first, then the count is refreshed
            // from the view model's current list, using 0 when the list is null.
            myPlaylistAdapter.removeContent(it)
            updateItemCount(editMyPlaylistViewModel.playlistItemsView.value?.size ?: 0)
        })

        // 曲リストの変更を監視.
        editMyPlaylistViewModel.playlistItemsView.observe(
            viewLifecycleOwner, Observer { playlistItems ->
                updateItemCount(playlistItems.size)
                // A non-empty list shows the normal header and one row per item; an empty list
                // switches to the empty header and a single add button.
                if (playlistItems.size > 0) {
                    // リスト更新.
                    myPlaylistAdapter.updateHeaders(
                        listOf(MyPlaylistListItem.HeaderEditMyPlaylist(headerViewModel))
                    )

                    // Each row gets an ItemViewModel from this fragment's ViewModelProvider under
                    // the key content key + "_" + index + "_" + timestamp, for example "k_2_100"
                    // for key k at index 2 with timestamp 100; the same key returns the existing
                    // view model, while a moved item gets a new key and a new one.
                    val items =
                        playlistItems.mapIndexed { index, item ->
                            when (val contents = item.contents) {
                                is LocalMusic -> {
                                    MyPlaylistListItem.EditMyPlaylistItem(
                                        ViewModelProvider(
                                            this,
                                            EditMyPlaylistItemViewModelFactory(itemEditMyPlaylistItemViewModelFactory, item)
                                        )[
                                                    contents.toMusicKey() + "_" + index + "_" + item.timestamp,
                                            ItemViewModel::class.java
                                        ].apply {
                                        // A cached view model is returned again on later
                                        // emissions, so its observers for this owner are removed
                                        // before observing again; otherwise each emission would
                                        // add another observer and the handler would run several
                                        // times.
                                        itemEvents.removeObservers(viewLifecycleOwner)
                                        itemEvents.observe(
                                            viewLifecycleOwner, EventObserver(MakingQueueAndPlay(this@EditMyPlaylistFragment, 2))
                                        )
                                    }
                                    )
                                }
                                is LocalVideo -> {
                                    MyPlaylistListItem.EditMyPlaylistItem(
                                        ViewModelProvider(
                                            this,
                                            EditMyPlaylistItemViewModelFactory(itemEditMyPlaylistItemViewModelFactory, item)
                                        )[
                                                    contents.buildVideoKey() + "_" + index + "_" + item.timestamp,
                                            ItemViewModel::class.java
                                        ].apply {
                                        itemEvents.removeObservers(viewLifecycleOwner)
                                        itemEvents.observe(
                                            viewLifecycleOwner, EventObserver(MakingQueueAndPlay(this@EditMyPlaylistFragment, 2))
                                        )
                                    }
                                    )
                                }
                                else -> {
                                    // Contents other than LocalMusic or LocalVideo throw, stopping
                                    // the rebuild for the whole list.
                                    throw IllegalStateException("Unknown")
                                }
                            }
                        }
                    // Headers are set before contents so both parts of the adapter match the new
                    // list.
                    myPlaylistAdapter.updateContents(items)
                }
                else {
                    // 曲を追加するボタンをマイプレアイテムに追加.
                    val addMyPlaylistItemButtonViewModel =
                        ViewModelProvider(
                            this, StringViewModelFactory(
                                when (contentsType) {
                                    // The factory is used only when the view model is first
                                    // created, so the button label comes from the contents type at
                                    // that time.
                                    ContentsType.MUSIC -> {
                                        getString(R.string.add_my_music)
                                    }
                                    ContentsType.VIDEO -> {
                                        getString(R.string.add_my_video)
                                    }
                                }
                            )
                        )[StringViewModel::class.java]

                    // get(Class) uses the default key, so the same StringViewModel comes back on
                    // each empty emission; removing observers first keeps one ActivityLambda
                    // observer per owner.
                    addMyPlaylistItemButtonViewModel.sharedTextEventLiveData.removeObservers(viewLifecycleOwner)
                    addMyPlaylistItemButtonViewModel.sharedTextEventLiveData.observe(
                        viewLifecycleOwner, EventObserver(ActivityLambda(this@EditMyPlaylistFragment, 1))
                    )

                    // リスト更新.
                    myPlaylistAdapter.updateContents(
                        listOf(
                            MyPlaylistListItem.AddMyPlaylistItemButton(
                                addMyPlaylistItemButtonViewModel
                            )
                        )
                    )

                    // リスト更新.
                    myPlaylistAdapter.updateHeaders(
                        listOf(MyPlaylistListItem.HeaderEditMyPlaylistEmpty(headerViewModel))
                    )
                }
            }
        )

        // The binding is held through autoCleared, which keeps the view binding on this fragment.
        binding = viewBinding
    }

    companion object {

        /**
         * マイプレへ画面遷移.
         * @param fragment フラグメント
         * @param myPlaylistId マイプレID
         * @param contentsType マイプレ種別
         */
        @JvmStatic
        fun navigateToMyPlaylist(
            fragment: EditMyPlaylistFragment,
            myPlaylistId: Long,
            contentsType: ContentsType
        ) {
            // The controller is looked up from the activity's main nav host (nav_host_fragment, graph nav_main), not from this
            // fragment.
            val navController = fragment.requireActivity().findNavController(R.id.nav_host_fragment)
            val uri = Uri.parse("zenraren://library/my_playlist/$myPlaylistId")
                .buildUpon()
                .appendQueryParameter("contentsType", contentsType.value)
                .build()
            // This pops the back stack up to and including this edit screen, so the playlist's page
            // stands where the edit was opened from, and avoids stacking a second copy of it.
            navController.navigate(
                NavDeepLinkRequest.Builder.fromUri(uri).build(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.editMyPlaylistFragment, true)
                    .setLaunchSingleTop(true)
                    .build()
            )
        }

        /**
         * 曲数を更新.
         * @param songCount 曲数
         */
        @JvmStatic
        fun EditMyPlaylistFragment.updateItemCount(
            songCount: Int,
        ) {
            // The flag turns on at 3000 or more: 3000 gives true, the error color and isSubmitting
            // true, while 2999 gives soft500 and false.
            val isActivatedSaveButton = songCount >= 3000

            // 曲数をViewModelに反映.
            headerViewModel.contentsCount.value = "${songCount}曲"
            // The field receives a resolved color int, not a count.
            headerViewModel.selectedCount.value =
                if (isActivatedSaveButton) {
                    ContextCompat.getColor(requireContext(), R.color.error)
                }
                else {
                    ContextCompat.getColor(requireContext(), R.color.soft500)
                }

            // The same flag that chose the error color is written to isSubmitting, so both change
            // together on every count update.
            headerViewModel.isSubmitting.value = isActivatedSaveButton
        }
    }
}
