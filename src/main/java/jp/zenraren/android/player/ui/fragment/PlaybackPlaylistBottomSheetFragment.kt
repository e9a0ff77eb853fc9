/*
 * Shows the player's queue in a full-height bottom sheet, where each row is backed by its own view
 * model keyed by queueId. The activity-scoped PlayerViewModel drives it: each playlist emission is
 * mapped to Music or Video rows, diffed against the adapter's current items and applied. Each
 * currentContents emission marks the matching row and, for music, loads a background image.
 * Reorder pairs from EventLiveDataHolder go out as a "sort" media-session command, and a throttle
 * flow from CastPlayerViewModel is copied into video rows while the view is started.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import app.databinding.ListWithHeaderBinding
import app.ui.adapter.PlaybackListAdapter
import app.ui.adapter.PlaybackListDiffCallback
import app.ui.adapter.PlaybackListItem
import app.ui.callbacks.PlaybackBackClickListener
import app.ui.callbacks.PlaybackMusicLambda
import app.ui.callbacks.PlaybackPlaylistBottomSheetBase
import app.ui.callbacks.PlaybackPlaylistNavigationLambda
import app.ui.callbacks.PlaybackPlaylistVideoAction
import app.ui.callbacks.PlaylistVideoNavigator
import app.ui.qrreader.EventLiveDataHolder
import app.viewmodel.AssistedStringHolderViewModel
import app.viewmodel.MusicPlayerViewModel
import app.viewmodel.MusicPlayerViewModelProviderFactory
import app.viewmodel.QueueItemViewModel
import app.viewmodel.VideoDetailViewModelFactory
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.player.session.CommandResultLogger
import logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.dialog.FullBottomSheetDialog
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch

/**
 * Hilt injects the lateinit factories when the fragment attaches, so they are ready by
 * onViewCreated, where the row and toolbar view models are first built.
 */
@AndroidEntryPoint
class PlaybackPlaylistBottomSheetFragment : PlaybackPlaylistBottomSheetBase() {

    /**
     * Passed into a new MusicPlayerViewModelProviderFactory for every music row that has no view
     * model yet.
     */
    @Inject
    internal lateinit var itemPlaybackPlaylistMusicViewModelAssistedFactory: MusicPlayerViewModel.MusicPlayerViewModelFactory

    @Inject
    lateinit var itemPlaybackPlaylistVideoViewModelAssistedFactory: QueueItemViewModel.Factory

    @Inject
    lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory

    /**
     * Scoped to the activity, so the playlist and current contents read here come from the same
     * instance the activity and other screens use.
     */
    val playerViewModel: PlayerViewModel by activityViewModels()

    private val castPlayerViewModel: CastPlayerViewModel by activityViewModels()

    /**
     * Scoped to this fragment, not its view. The factoryProducer runs only on first access, in
     * onViewCreated after injection, so the injected factory is initialized by then. The toolbar
     * text comes from the string resource.
     */
    private val toolbarViewModel: AssistedStringHolderViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            AssistedStringHolderViewModel.create(
                toolbarViewModelAssistedFactory,
                getString(R.string.player_playback_playlist)
            )
        }
    )

    /**
     * Replaces the default bottom sheet dialog with FullBottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullBottomSheetDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.list_with_header, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the current value once. Only the content kind at view creation picks the tracked
        // screen name, and no tracker is created when the value is null or of another kind.
        val contents = playerViewModel.currentContents.value?.contents
        when (contents) {
            is Music -> {
                ScreenViewTracker(
                    FirebaseEventLogger.getInstance(requireContext()),
                    "music_player_queue_list",
                    viewLifecycleOwner.lifecycle
                )
            }
            is Video -> {
                ScreenViewTracker(
                    FirebaseEventLogger.getInstance(requireContext()),
                    "video_player_queue_list",
                    viewLifecycleOwner.lifecycle
                )
            }
            else -> Unit
        }

        // Binds the view already inflated by onCreateView. The !! throws if the layout yields no
        // ListWithHeaderBinding.
        val binding = DataBindingUtil.bind<ListWithHeaderBinding>(view)!!
        binding.header.apply {
            setViewModel(toolbarViewModel)
            toolbar.apply {
                setNavigationOnClickListener(PlaybackBackClickListener(this@PlaybackPlaylistBottomSheetFragment))
                // When the toolbar has no navigation icon, the safe call skips the tint.
                navigationIcon?.setTint(
                    this@PlaybackPlaylistBottomSheetFragment.resources.getColor(
                        R.color.ui_white,
                        requireActivity().theme
                    )
                )
            }
        }
        // Lets LiveData bound in the layout update with the view's lifecycle and stop when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // itemList
        val adapter = PlaybackListAdapter(viewLifecycleOwner)
        binding.itemList.apply {
            this.adapter = adapter
            // Attaches the adapter's touch helper to this RecyclerView so its item gestures act on
            // these rows.
            adapter.itemTouchHelper.attachToRecyclerView(this)
        }
        // Sends a sort command unless playback is running
        EventLiveDataHolder.eventLiveData.observe(
            viewLifecycleOwner,
            EventObserver<Pair<Int, Int>> { (current, new) ->
                with(playerViewModel) {
                    // `!= true` treats a missing cast player the same as one that is not playing,
                    // so the command is still sent. For example, the pair (2, 5) sends
                    // sort_current_idx=2 and sort_new_idx=5.
                    if (castPlayerController.player?.isPlaying() != true) {
                        mediaSessionConnection.sendCommand(CommandResultLogger("sort"), "sort", Bundle().apply {
                            putInt("sort_current_idx", current)
                            putInt("sort_new_idx", new)
                        })
                    }
                }
            })
        // 選択したコンテンツまでスクロールする
        val queueId = playerViewModel.currentContents.value?.queueId
        // Runs once, on the snapshot available at view creation, matching each pair's first
        // element against the current queueId. There is no break, so when several entries match,
        // the last scroll wins.
        playerViewModel.playlist.value?.forEachIndexed { index, item ->
            if (item.first == queueId) {
                binding.itemList.scrollToPosition(index)
            }
        }
        // プレイリスト
        playerViewModel.playlist.observe(viewLifecycleOwner) { playlist ->
            val itemSelected = playerViewModel.currentContents.value
            // TODO 毎回 map していいのか
            val newList = playlist.map { playerContents ->
                when (val contents = playerContents.second.contents) {
                    is Music -> {
                        // queueId is the ViewModelProvider key. A later emission with the same
                        // queueId gets back the existing view model, and the new factory is used
                        // only when none exists for that key. The owner is the fragment, so these
                        // view models outlive the view.
                        val queueId = playerContents.second.queueId
                        val viewModel = ViewModelProvider(
                            this,
                            // TODO 毎回 Factory が生成される
                            MusicPlayerViewModelProviderFactory(
                                itemPlaybackPlaylistMusicViewModelAssistedFactory,
                                playerContents.second.queueIndex,
                                queueId,
                                contents
                            )
                        ).get(
                            queueId,
                            MusicPlayerViewModel::class.java
                        )
                        viewModel.musicEvent.observe(
                            viewLifecycleOwner,
                            EventObserver(
                                PlaybackMusicLambda(this, viewModel)
                            )
                        )

                        viewModel.downloadEvent.observe(viewLifecycleOwner, EventObserver(
                            PlaybackPlaylistNavigationLambda(
                                this,
                                viewModel,
                                this
                            )
                        ))

                        // Updated only when there is a current item with a queueId. Otherwise the
                        // row keeps its previous flag.
                        itemSelected?.queueId?.let { queueId ->
                            viewModel.mutableIsSaved.value = viewModel.queueId == queueId
                        }

                        PlaybackListItem.MusicItem(
                            viewModel
                        )
                    }
                    is Video -> {
                        val queueId = playerContents.second.queueId
                        val viewModel = ViewModelProvider(
                            this,
                            // TODO 毎回 Factory が生成される
                            VideoDetailViewModelFactory(
                                itemPlaybackPlaylistVideoViewModelAssistedFactory,
                                playerContents.second.queueIndex,
                                queueId,
                                contents
                            )
                        ).get(
                            queueId,
                            QueueItemViewModel::class.java
                        )
                        viewModel.playEvents.observe(
                            viewLifecycleOwner,
                            EventObserver(
                                PlaybackPlaylistVideoAction(
                                    this,
                                    viewModel
                                )
                            )
                        )

                        viewModel.navigateEvents.observe(
                            viewLifecycleOwner,
                            EventObserver(
                                PlaylistVideoNavigator(
                                    this,
                                    viewModel,
                                    this
                                )
                            )
                        )

                        itemSelected?.queueId?.let { queueId ->
                            viewModel.busy.value = viewModel.queueId == queueId
                        }

                        PlaybackListItem.VideoItem(
                            viewModel
                        )
                    }
                    else -> throw IllegalStateException("Unknown Contents")
                }
            }

            with(adapter) {
                // The diff compares the adapter's current rows with the freshly mapped list on the
                // main thread. The updates are dispatched, and then the adapter's backing list is
                // replaced in place.
                val diff = DiffUtil.calculateDiff(PlaybackListDiffCallback().apply {
                    oldList = items
                    this.newList = newList
                })
                diff.dispatchUpdatesTo(this)
                items.clear()
                items.addAll(newList)
            }
        }
        // 再生中コンテンツ
        playerViewModel.currentContents.observe(viewLifecycleOwner) { contents ->
            Logger.d("current queueIndex:${contents.queueIndex} queueId:${contents.queueId}")
            // Every row is reset here, unlike in the playlist observer. With current queueId "q3",
            // only the row whose own queueId is "q3" gets true and all others get false. Music
            // rows use mutableIsSaved and video rows use busy.
            val queueId = contents.queueId
            adapter.items.forEach { item ->
                when (item) {
                    is PlaybackListItem.MusicItem -> item.item.apply {
                        mutableIsSaved.value = this.queueId == queueId
                    }
                    is PlaybackListItem.VideoItem -> item.item.apply {
                        busy.value = this.queueId == queueId
                    }
                }
            }
            // 背景画像
            // bgImage
            when (val currentContents = contents.contents) {
                is Music -> {
                    // Only music changes the background. Video content leaves the last loaded
                    // image in place. The load runs in the fragment's lifecycleScope, not the
                    // view's.
                    val imageUrl = currentContents.imageUrl
                    lifecycleScope.launch {
                        loadPlaylistImage(
                            fragment = this@PlaybackPlaylistBottomSheetFragment,
                            imageUrl = imageUrl,
                            binding = binding
                        )
                    }
                }
                else -> Unit
            }
        }
        // Re-subscribes the playlist callback on each event
        playerViewModel.connectionMetadata.observe(viewLifecycleOwner) {
            with(playerViewModel) {
                // Removing the observer before adding it again keeps playerMediaObserver from
                // being registered twice when connectionMetadata emits more than once.
                mediaSessionConnection.unsubscribeFromPlayerMedia(playerMediaObserver)
                mediaSessionConnection.subscribeToPlayerMedia(playerMediaObserver)
            }
        }
        // Passes the cast flag to the video items while the view is started
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // starts a new one when it returns, so rows are only updated while the view is
            // visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                castPlayerViewModel.throttleFlow.collect { throttle ->
                    adapter.items.forEach {
                        // Music rows ignore the throttle value. Each video row receives it through
                        // rightsLiveData.
                        when (it) {
                            is PlaybackListItem.MusicItem -> {
                            }
                            is PlaybackListItem.VideoItem ->
                                it.item.rightsLiveData.value = throttle
                        }
                    }
                }
            }
        }
    }
}
