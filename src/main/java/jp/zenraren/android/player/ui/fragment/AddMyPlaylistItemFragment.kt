/*
 * Lets the user pick local music or videos to add to a playlist, filter them with a debounced
 * search, and hand the picks back to the previous screen. The navigation arguments supply the
 * playlist id, the contents type and the existing item count. These feed the
 * AddPlaylistItemViewModel factory, and the type also picks the screen-view name, search hint and
 * empty message. The debounced query goes through onSearchTextChanged into that view model, whose
 * contentsLiveData rebuilds rows backed by per-item view models whose events call addContents or
 * removeContents. The binding field is set only at the end of onViewCreated and is read later by
 * clearSearchFocus.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import app.ui.adapter.MyPlaylistAdapter
import app.ui.adapter.SingleItemAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callbacks.AddMyPlaylistItemFragmentArgs
import app.ui.callbacks.AddMyPlaylistItemTouchListener
import app.ui.callbacks.AddPlaylistItemHiltBase
import dagger.hilt.android.AndroidEntryPoint
import jp.zenraren.android.player.databinding.FragmentAddMyPlaylistItemBinding
import app.di3.autoCleared
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylistListItem
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.ext.hideKeyboard
import app.util.toArrayList
import app.viewmodel.MusicAddPlaylistItemViewModelProviderFactory
import app.viewmodel.SearchWordNotifyCoroutine
import app.viewmodel.VideoAddPlaylistItemViewModelProviderFactory
import jp.zenraren.android.player.model.Contents
import app.viewmodel.AddPlaylistItemViewModel
import app.viewmodel.DebouncedSearchViewModel
import app.viewmodel.LocalMusicViewModel
import app.viewmodel.LocalMusicViewModelFactory
import app.viewmodel.LocalVideoViewModel
import app.viewmodel.LocalVideoViewModelFactory
import app.viewmodel.NoArgViewModelFactory
import app.viewmodel.TextEditViewModel

/**
 * マイプレイリストへ楽曲・動画を追加する画面.
 *
 * Safe Args 経由で受け取った [myPlaylistId] のプレイリストに対し
 * ライブラリのコンテンツを追加するための Fragment。
 */
@AndroidEntryPoint
class AddMyPlaylistItemFragment : AddPlaylistItemHiltBase(R.layout.fragment_add_my_playlist_item) {

    /**
     * Hilt injects these factories before the lazy view model delegates below are first read; each
     * one is used only inside a viewModels or ViewModelProvider factory.
     */
    @Inject
    lateinit var toolbarViewModelAssistedFactory: TextEditViewModel.Factory

    @Inject
    internal lateinit var toolbarSearchViewModelAssistedFactory: DebouncedSearchViewModel.DebouncedSearchViewModelFactory

    @Inject
    lateinit var addMyPlaylistItemViewModelFactory: AddPlaylistItemViewModel.AddPlaylistItemViewModelFactory

    /**
     * The two item factories build one view model per row in the contentsLiveData observer: the
     * music one for LocalMusic and the video one for LocalVideo.
     */
    @Inject
    lateinit var itemAddMyPlaylistMusicViewModelFactory: LocalMusicViewModel.LocalMusicViewModelFactory

    @Inject
    lateinit var itemAddMyPlaylistVideoViewModelFactory: LocalVideoViewModel.LocalVideoViewModelAssistedFactory

    private val args: AddMyPlaylistItemFragmentArgs by navArgs()

    /** 追加先プレイリスト ID（Safe Args の argument 値） */
    private val playlistId: Long by lazy { args.myPlaylistId }

    /** コンテンツ種別（[ContentsType.MUSIC] / [ContentsType.VIDEO]） */
    private val contentsType: ContentsType by lazy { ContentsType.fromValue(args.contentsType) }

    /**
     * Unlike the local binding in onViewCreated, this field is what clearSearchFocus reads,
     * including when it is called from onPause.
     */
    private var binding: FragmentAddMyPlaylistItemBinding by autoCleared()
    /**
     * Fragment-scoped and used only by the trailing SingleItemAdapter.
     */
    private val playerViewModel: PlayerViewModel by viewModels()

    /** ツールバーの ViewModel（スコープ：Fragment） */
    private val textEditViewModel: TextEditViewModel by viewModels {
        // Passes the title, cancel and completion labels as resolved strings.
        TextEditViewModel.createFactory(
            toolbarViewModelAssistedFactory,
            getString(R.string.library_add_playlist),
            getString(R.string.common_cancel),
            getString(R.string.common_completion),
        )
    }

    /** 検索テキストの ViewModel（スコープ：Fragment） */
    private val debouncedSearchViewModel: DebouncedSearchViewModel by viewModels {
        NoArgViewModelFactory(
            toolbarSearchViewModelAssistedFactory,
        )
    }

    /** 追加対象コンテンツを保持する ViewModel */
    internal val viewModel: AddPlaylistItemViewModel by viewModels {
        // The when has no else branch, so MUSIC and VIDEO are the only ContentsType values. Both
        // factories get the same three arguments and differ only in the type they build.
        when (contentsType) {
            ContentsType.MUSIC -> MusicAddPlaylistItemViewModelProviderFactory(
                addMyPlaylistItemViewModelFactory,
                playlistId,
                args.existingPlaylistItemCount,
            )

            ContentsType.VIDEO -> VideoAddPlaylistItemViewModelProviderFactory(
                addMyPlaylistItemViewModelFactory,
                playlistId,
                args.existingPlaylistItemCount,
            )
        }
    }

    /**
     * Hides the keyboard and drops search focus whenever the fragment pauses, for example when
     * navigating away.
     */
    override fun onPause() {
        super.onPause()
        clearSearchFocus()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The tracker is tied to the view lifecycle, with a screen name that depends on the
        // contents type.
        FirebaseEventLogger.getInstance(requireContext()).apply {
            ScreenViewTracker(
                this,
                when (contentsType) {
                    ContentsType.MUSIC -> "library_music_add_to_playlist"
                    ContentsType.VIDEO -> "library_video_add_to_playlist"
                },
                viewLifecycleOwner.lifecycle,
            )
        }

        // 検索クエリ変化を Fragment に伝達
        debouncedSearchViewModel.debouncedQuery.observe(viewLifecycleOwner) { query ->
            onSearchTextChanged(query)
        }
        // The search key closes the keyboard.
        debouncedSearchViewModel.eventData.observe(viewLifecycleOwner, EventObserver {
            dismissDialog()
        })

        // Binds the already-inflated view; the !! throws if the layout is not a data-binding
        // layout.
        val binding = DataBindingUtil.bind<FragmentAddMyPlaylistItemBinding>(view)!!

        // ツールバーを ViewModel + LifecycleOwner に接続
        binding.footerBinding.apply {
            setViewModel(textEditViewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        // 検索欄を ViewModel + LifecycleOwner に接続
        binding.headerBinding.apply {
            setViewModel(debouncedSearchViewModel)
            lifecycleOwner = viewLifecycleOwner
            searchInput.hint = when (contentsType) {
                ContentsType.MUSIC -> getString(R.string.action_search_keyword_music)
                ContentsType.VIDEO -> getString(R.string.action_search_keyword_video)
            }
        }

        // ツールバーのイベント: the left (cancel) button closes the screen, the right (completion) one
        // hands the selected contents back under "add_my_playlist_item" and closes it.
        textEditViewModel.confirmEventLive.observe(viewLifecycleOwner, EventObserver {
            // The confirm event only pops the back stack and sets no fragment result.
            findNavController().popBackStack()
        })
        textEditViewModel.cancelEventLive.observe(viewLifecycleOwner, EventObserver {
            // The cancel event publishes contentsList as an ArrayList under "contents_list" in the
            // "add_my_playlist_item" result, then pops. If contentsList has no value yet, a null
            // is stored.
            parentFragmentManager.setFragmentResult("add_my_playlist_item", Bundle().apply {
                putSerializable("contents_list", viewModel.contentsList.value?.toArrayList())
            })
            findNavController().popBackStack()
        })

        val existingMyPlaylistAdapter = MyPlaylistAdapter(viewLifecycleOwner)
        val onScrollAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel).apply {
            setVisible(false)
        }

        // Rows come first, followed by one trailing item that stays hidden until the list is
        // non-empty.
        val adapter = ConcatAdapter(existingMyPlaylistAdapter, onScrollAdapter)

        val layoutManager = LinearLayoutManager(requireActivity().applicationContext)
        binding.recyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
            // Item animations are off, so each replaceContents after a query redraws rows in place
            // instead of animating changes.
            setItemAnimator(null)
            setOnTouchListener(
                AddMyPlaylistItemTouchListener(this@AddMyPlaylistItemFragment),
            )
        }

        // コンテンツライブデータを MyPlaylistListItem に変換してアダプターに渡す
        viewModel.contentsLiveData.observe(viewLifecycleOwner) { list ->
            existingMyPlaylistAdapter.replaceContents(
                list.map {
                    // Runs on every emission. Each row's view model is scoped to this fragment and
                    // keyed by the music key, "_" and contentUri. A row seen again gets the same
                    // instance, and the factory runs only for keys not yet stored.
                    when (it) {
                        is LocalMusic -> {
                            MyPlaylistListItem.AddMyPlaylistItemMusic(
                                ViewModelProvider(
                                    this,
                                    LocalMusicViewModelFactory(
                                        itemAddMyPlaylistMusicViewModelFactory,
                                        it,
                                    ),
                                ).get(
                                    it.toMusicKey() + "_" + it.contentUri,
                                    LocalMusicViewModel::class.java,
                                ).apply {
                                    // Every row gets the same limitReached LiveData, so all rows
                                    // read one shared limit state.
                                    guard = viewModel.limitReached
                                    // offEvent comes when an unselected row is switched on,
                                    // onEvent when a selected one is switched off.
                                    offEventData.observe(
                                        viewLifecycleOwner,
                                        EventObserver(::onClipViewActionEvent),
                                    )
                                    // offEventData is routed to addContents and onEventData to
                                    // removeContents.
                                    onEventData.observe(
                                        viewLifecycleOwner,
                                        EventObserver(::onClipViewRemoveEvent),
                                    )
                                },
                            )
                        }
                        is LocalVideo -> {
                            MyPlaylistListItem.AddMyPlaylistItemVideo(
                                ViewModelProvider(
                                    this,
                                    LocalVideoViewModelFactory(
                                        itemAddMyPlaylistVideoViewModelFactory,
                                        it,
                                    ),
                                ).get(
                                    it.buildVideoKey() + "_" + it.contentUri,
                                    LocalVideoViewModel::class.java,
                                ).apply {
                                    // The video rows share limitReached the same way through
                                    // lockedLiveData. Their add and remove states go to the same
                                    // two handlers as the music rows.
                                    lockedLiveData = viewModel.limitReached
                                    addEventState.observe(
                                        viewLifecycleOwner,
                                        EventObserver { event -> onClipViewActionEvent(event) },
                                    )
                                    removeEventState.observe(
                                        viewLifecycleOwner,
                                        EventObserver { event -> onClipViewRemoveEvent(event) },
                                    )
                                },
                            )
                        }
                        else -> throw IllegalStateException("Unknown")
                    }
                },
            )
            // Shows the trailing item only when at least one row exists; an empty result hides it.
            onScrollAdapter.setVisible(list.isNotEmpty())
        }

        // クエリ変化時にリストを先頭にスクロール
        viewModel.queryChanged.observe(viewLifecycleOwner, EventObserver {
            // A false event leaves the scroll position unchanged.
            if (it) {
                binding.recyclerView.scrollToPosition(0)
            }
        })

        // 上限件数を表示する
        binding.titleText.text = "3000曲"

        // The limit check is inclusive. With 2999 the subtitle reads "2999曲" in gray and the empty
        // message is hidden. With 3000 it turns tile_red and the message shows.
        viewModel.totalItemCount.observe(viewLifecycleOwner) { totalCount ->
            val isLimitReached = totalCount >= 3000
            binding.subtitleText.apply {
                text = "${totalCount}曲"
                setTextColor(
                    if (isLimitReached) {
                        ContextCompat.getColor(requireContext(), R.color.tile_red)
                    } else {
                        ContextCompat.getColor(requireContext(), R.color.gray)
                    },
                )
            }
            binding.emptyText.apply {
                // The message text depends only on the contents type. Its visibility depends only
                // on the limit, not on whether the list is empty.
                text = when (contentsType) {
                    ContentsType.MUSIC -> getString(R.string.my_playlist_music_empty_message)
                    ContentsType.VIDEO -> getString(R.string.my_playlist_video_empty_message)
                }
                visibility = if (isLimitReached) View.VISIBLE else View.GONE
            }
        }

        // Assigned last. The LiveData observers above deliver only once the view lifecycle is
        // started, which happens after this method returns, so their callbacks see the field set.
        this.binding = binding
    }

    /** Closes the keyboard that the search field opened (the search key's event). */
    fun dismissDialog() {
        clearSearchFocus()
    }

    /** The list follows the search query. */
    fun onSearchTextChanged(query: String) {
        // Hands the view model and the debounced query to SearchWordNotifyCoroutine and runs it.
        SearchWordNotifyCoroutine(viewModel, query).run()
    }

    /** A row switched on joins the contents to add. */
    fun onClipViewActionEvent(contents: Contents) {
        // Called from the add events of both music and video rows.
        viewModel.addContents(contents)
    }

    /** A row switched off leaves the contents to add. */
    fun onClipViewRemoveEvent(contents: Contents) {
        // Called from the remove events of both music and video rows.
        viewModel.removeContents(contents)
    }

    /**
     * キーボードを閉じ、検索欄のフォーカスをクリアする.
     */
    fun clearSearchFocus() {
        // If the fragment has no activity, the keyboard step is skipped but focus is still
        // cleared.
        activity?.hideKeyboard()
        binding.headerBinding.apply {
            // Clears focus only when the search field actually holds it.
            if (searchInput.hasFocus()) {
                searchInput.clearFocus()
            }
        }
    }

    companion object
}
