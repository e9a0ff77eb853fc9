/*
 * Shows a bottom-sheet dialog where the user searches local music or videos and marks items to add
 * to one playlist. Debounced queries from the header search view model go into the add-item view
 * model. Its result list becomes per-item view models fed to the adapter, and each item's add and
 * remove events flow back into that same add-item view model. The footer toolbar closes the sheet
 * either directly or after posting the pending list as a fragment result. Bottom-sheet state
 * changes keep the sheet expanded and non-cancelable when the list read at view creation has
 * items.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di3.autoCleared
import app.ext.hideKeyboard
import app.ui.adapter.MyPlaylistAdapter
import app.util.toArrayList
import app.viewmodel.AddPlaylistItemViewModel
import app.viewmodel.DebouncedSearchViewModel
import app.viewmodel.LocalMusicViewModel
import app.viewmodel.LocalMusicViewModelFactory
import app.viewmodel.LocalVideoViewModel
import app.viewmodel.LocalVideoViewModelFactory
import app.viewmodel.MusicAddPlaylistItemViewModelProviderFactory
import app.viewmodel.NoArgViewModelFactory
import app.viewmodel.SearchWordNotifyCoroutine
import app.viewmodel.TextEditViewModel
import app.viewmodel.VideoAddPlaylistItemViewModelProviderFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentAddMyPlaylistItemBinding
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylistListItem
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toMusicKey

/**
 * マイプレイリスト項目追加ダイアログ
 */
@AndroidEntryPoint
class AddMyPlaylistItemBottomSheetDialogFragment : Hilt_AddMyPlaylistItemBottomSheetDialogFragment() {

    /**
     * Assisted factories injected by Hilt: the first two back the toolbar and search view models,
     * the third backs the add-item view model, and the last two are wrapped for each list item in
     * onViewCreated.
     */
    @Inject
    lateinit var toolbarViewModelAssistedFactory: TextEditViewModel.Factory

    @Inject
    internal lateinit var toolbarSearchViewModelAssistedFactory: DebouncedSearchViewModel.DebouncedSearchViewModelFactory

    @Inject
    lateinit var addMyPlaylistItemViewModelFactory: AddPlaylistItemViewModel.AddPlaylistItemViewModelFactory

    @Inject
    lateinit var itemAddMyPlaylistMusicViewModelFactory: LocalMusicViewModel.LocalMusicViewModelFactory

    @Inject
    lateinit var itemAddMyPlaylistVideoViewModelFactory: LocalVideoViewModel.LocalVideoViewModelAssistedFactory

    /**
     * Navigation arguments, read lazily; besides the id and type they supply
     * existingPlaylistItemCount to the add-item factory.
     */
    private val args by navArgs<AddMyPlaylistItemBottomSheetDialogFragmentArgs>()

    private val myPlaylistId: Long by lazy { args.myPlaylistId }

    /**
     * The when expressions on this value have no else branch, so MUSIC and VIDEO must cover every
     * ContentsType; it picks the search hint, the empty message and the add-item factory.
     */
    private val myPlaylistContentsType: ContentsType by lazy { args.myPlaylistContentsType }

    /**
     * Held through autoCleared and assigned only at the end of onViewCreated; hideSearchKeyboard
     * reads it, which works because the LiveData observers that call it do not fire before the
     * view lifecycle is started.
     */
    private var binding by autoCleared<FragmentAddMyPlaylistItemBinding>()

    /**
     * Hides the soft keyboard through the activity, then clears focus from the search field only
     * when it has focus; runs on pause, on the search view model's event and on every touch of the
     * list.
     */
    private fun hideSearchKeyboard() {
        activity?.hideKeyboard()

        binding.headerBinding.searchInput.run {
            if (this.hasFocus()) {
                this.clearFocus()
            }
        }
    }

    /**
     * ダイアログ生成
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The returned dialog becomes this fragment's dialog; onViewCreated later casts it to
        // BottomSheetDialog and skips the sheet callback if that cast fails.
        val dialog = FullBottomSheetDialog(requireContext())
        return dialog
    }

    /**
     * Only inflates; the layout is bound afterwards with DataBindingUtil.bind in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_my_playlist_item, container, false)

    override fun onPause() {
        super.onPause()

        hideSearchKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every debounced query is handed to the add-item view model so its result list reloads,
        // while search events only close the keyboard.
        toolbarSearchViewModel.debouncedQuery.observe(viewLifecycleOwner) { query ->
            SearchWordNotifyCoroutine(addMyPlaylistItemViewModel, query).run()
        }
        toolbarSearchViewModel.eventData.observe(viewLifecycleOwner, EventObserver {
            hideSearchKeyboard()
        })

        // This local shadows the binding property, which is set from it once setup is done.
        val binding = DataBindingUtil.bind<FragmentAddMyPlaylistItemBinding>(view)!!

        binding.footerBinding.apply {
            setViewModel(toolbarViewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        binding.headerBinding.apply {
            setViewModel(toolbarSearchViewModel)
            lifecycleOwner = viewLifecycleOwner
            // The hint depends on content type, so music and video searches show different
            // prompts.
            searchInput.hint = when (myPlaylistContentsType) {
                ContentsType.MUSIC -> getString(R.string.add_my_playlist_music_search_query_hint)
                ContentsType.VIDEO -> getString(R.string.add_my_playlist_video_search_query_hint)
            }
        }

        // イベントを受けると画面が閉じる
        toolbarViewModel.confirmEventLive.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })

        // イベントを受けると追加リストを結果として返却し、画面が閉じる
        toolbarViewModel.cancelEventLive.observe(viewLifecycleOwner, EventObserver {
            // The pending items go under contents_list as an ArrayList, or as null when the list
            // value is null; the result is set before popping so the parent's listener for
            // add_my_playlist_item receives it.
            val fragmentResult = Bundle().apply {
                putSerializable("contents_list", addMyPlaylistItemViewModel.contentsList.value?.toArrayList())
            }
            parentFragmentManager.setFragmentResult("add_my_playlist_item", fragmentResult)
            findNavController().popBackStack()
        })

        /**
         * 追加リストに項目がある場合は下にスライドしても閉じないようにする
         */
        val contentsList = addMyPlaylistItemViewModel.contentsList.value
        (dialog as? BottomSheetDialog)?.run {
            behavior.apply {
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // do nothing
                    }

                    // On each state change peekHeight follows the sheet's current height. With two
                    // items in the captured list, a drag forces STATE_EXPANDED and isCancelable
                    // becomes false; with zero items or a null list isCancelable becomes true.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        peekHeight = bottomSheet.height
                        val modifiableCount = (contentsList?.toArrayList()?.size ?: 0)
                        if (modifiableCount > 0) {
                            // ドラッグ時は常に展開した状態にする
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                state = BottomSheetBehavior.STATE_EXPANDED
                            }
                            // 追加済みの場合は下ドラッグで閉じないようにする
                            this@AddMyPlaylistItemBottomSheetDialogFragment.isCancelable = false
                        } else {
                            this@AddMyPlaylistItemBottomSheetDialogFragment.isCancelable = true
                        }
                    }
                })
            }
        }

        val myPlaylistAdapter = MyPlaylistAdapter(viewLifecycleOwner)
        val layoutManager = LinearLayoutManager(requireActivity().applicationContext, RecyclerView.VERTICAL, false)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = myPlaylistAdapter
            itemAnimator = null
            // Returning false leaves the touch unconsumed, so the list still scrolls after the
            // keyboard is hidden.
            setOnTouchListener { _, _ ->
                hideSearchKeyboard()
                false
            }
        }

        // Each emission of search results is mapped to list items that wrap per-item view models,
        // and the whole adapter content is replaced; any element that is neither LocalVideo nor
        // LocalMusic throws IllegalStateException.
        addMyPlaylistItemViewModel.contentsLiveData.observe(viewLifecycleOwner) { list ->
            val newContentsList = list
                .map { playlistItem ->
                    when (playlistItem) {
                        is LocalVideo -> {
                            // Per-item view models live in this fragment's store under a key built
                            // from the video key and content URI, so a later emission with the
                            // same item gets the existing instance and the factory is used only
                            // the first time.
                            val viewModel = ViewModelProvider(
                                owner = this,
                                factory = LocalVideoViewModelFactory(
                                    assistedFactory = itemAddMyPlaylistVideoViewModelFactory,
                                    localVideo = playlistItem,
                                )
                            ).get(
                                key = "${playlistItem.buildVideoKey()}_${playlistItem.contentUri}",
                                modelClass = LocalVideoViewModel::class.java
                            )
                            viewModel.apply {
                                // lockedLiveData shares limitReached, and the add and remove
                                // events go to the add-item view model, which owns the pending
                                // list.
                                lockedLiveData = addMyPlaylistItemViewModel.limitReached
                                // 動画追加
                                addEventState.observe(viewLifecycleOwner, EventObserver { video ->
                                    addMyPlaylistItemViewModel.addContents(video)
                                })
                                // 動画除去
                                removeEventState.observe(viewLifecycleOwner, EventObserver { video ->
                                    addMyPlaylistItemViewModel.removeContents(video)
                                })
                            }
                            MyPlaylistListItem.AddMyPlaylistItemVideo(viewModel)
                        }
                        is LocalMusic -> {
                            val viewModel = ViewModelProvider(
                                owner = this,
                                factory = LocalMusicViewModelFactory(
                                    assistedFactory = itemAddMyPlaylistMusicViewModelFactory,
                                    localMusic = playlistItem
                                )
                            ).get(
                                key = "${playlistItem.toMusicKey()}_${playlistItem.contentUri}",
                                modelClass = LocalMusicViewModel::class.java
                            )
                            viewModel.apply {
                                // Same wiring as the video branch, with guard taking limitReached;
                                // offEventData adds the music and onEventData removes it.
                                guard = addMyPlaylistItemViewModel.limitReached
                                // 楽曲追加
                                offEventData.observe(viewLifecycleOwner, EventObserver { music ->
                                    addMyPlaylistItemViewModel.addContents(music)
                                })
                                // 楽曲除去
                                onEventData.observe(viewLifecycleOwner, EventObserver { music ->
                                    addMyPlaylistItemViewModel.removeContents(music)
                                })
                            }
                            MyPlaylistListItem.AddMyPlaylistItemMusic(viewModel)
                        }
                        else -> throw IllegalStateException("Unknown")
                    }
                }

            myPlaylistAdapter.replaceContents(newContentsList)
        }

        // Scrolls back to the top when a query-change event carries true, so new results start at
        // their first row.
        addMyPlaylistItemViewModel.queryChanged.observe(viewLifecycleOwner, EventObserver {
            if (it) binding.recyclerView.scrollToPosition(0)
        })

        // 件数によるエラー表示に関して
        binding.titleText.text = "3000曲"
        // Example: count 2999 shows "2999曲" in cerulean and hides emptyText; count 3000 shows
        // "3000曲" in greyish brown and shows emptyText, the same figure the title text displays.
        addMyPlaylistItemViewModel.totalItemCount.observe(viewLifecycleOwner, { count ->
            with(binding.subtitleText) {

                val isDeficiency = count >= 3000

                text = "${count}曲"
                setTextColor(
                    if (isDeficiency) ContextCompat.getColor(requireContext(), R.color.greyish_brown)
                    else ContextCompat.getColor(requireContext(), R.color.cerulean)
                )
            }

            with(binding.emptyText) {
                // The message is chosen by content type and set again on every count emission;
                // only its visibility depends on the count.
                val emptyMessageResourceId = when (myPlaylistContentsType) {
                    ContentsType.MUSIC -> R.string.add_my_playlist_music_empty_message
                    ContentsType.VIDEO -> R.string.add_my_playlist_video_empty_message
                }
                text = getString(emptyMessageResourceId)

                val isDeficiency = count >= 3000
                visibility = if (isDeficiency) View.VISIBLE else View.GONE
            }
        })

        // Published after all setup, so the property holds a fully bound layout by the time
        // observers run.
        this.binding = binding
    }

    /**
     * ツールバー
     */
    private val toolbarViewModel: TextEditViewModel by viewModels {
        // Footer toolbar model built with the add-playlist title and the cancel and completion
        // labels; its confirm and cancel events drive the two close paths in onViewCreated.
        TextEditViewModel.createFactory(
            assistedFactory = toolbarViewModelAssistedFactory,
            firstValue = getString(R.string.library_add_playlist),
            firstText = getString(R.string.common_cancel),
            secondText = getString(R.string.common_completion)
        )
    }

    /**
     * 検索ボックス内容編集
     */
    private val toolbarSearchViewModel: DebouncedSearchViewModel by viewModels {
        // The search view model takes no arguments, so the injected factory is wrapped as is.
        NoArgViewModelFactory(toolbarSearchViewModelAssistedFactory)
    }

    /**
     * 項目追加画面データ管理
     */
    private val addMyPlaylistItemViewModel: AddPlaylistItemViewModel by viewModels {
        // The factory is chosen by content type, and both receive the playlist id and the existing
        // item count from the arguments; the view model is created on its first access in
        // onViewCreated.
        when (myPlaylistContentsType) {
            ContentsType.MUSIC -> MusicAddPlaylistItemViewModelProviderFactory(
                repository = addMyPlaylistItemViewModelFactory,
                playlistId = myPlaylistId,
                count = args.existingPlaylistItemCount,
            )
            ContentsType.VIDEO -> VideoAddPlaylistItemViewModelProviderFactory(
                repository = addMyPlaylistItemViewModelFactory,
                playlistId = myPlaylistId,
                count = args.existingPlaylistItemCount,
            )
        }
    }

    companion object
}
