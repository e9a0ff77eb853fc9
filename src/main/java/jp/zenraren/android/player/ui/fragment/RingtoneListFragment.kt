/*
 * Shows the ringtones stored on the device, either all of them or only those of the artist named
 * in the navigation arguments. View models and the analytics logger are created lazily on first
 * use. onViewCreated binds the layout and routes toolbar and header-button events to navigation,
 * pop-back, play-all and shuffle actions. It then stacks the song rows, an empty-state row and a
 * progress row in one list. Observers on ringtoneListViewModel switch the empty state on or off
 * and rebuild one item view model per song on each emission.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.LocalMusicAdapter
import app.ui.adapter.SingleItemAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.ui.callbacks.PopBackAction
import app.ui.callbacks.RingtoneListArgs
import app.ui.callbacks.RingtoneListClickListener
import app.ui.callbacks.RingtoneListFragmentBase
import app.ui.callbacks.RingtoneListPlaybackAction
import app.ui.callbacks.RingtoneListSelectLambda
import app.ui.callbacks.RingtoneNavigationHandler
import app.ui.callbacks.RingtoneNavigationLambda
import app.ui.callbacks.ShuffleRingtoneAction
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.IndexListBinding
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.viewmodel.LocalMusicItemViewModel
import app.viewmodel.RingtoneListViewModel
import app.viewmodel.RingtoneListViewModelFactory
import app.viewmodel.SearchTextViewModel

/**
 * 端末上に保存された着うたデータの一覧画面のフラグメント
 */
@AndroidEntryPoint
class RingtoneListFragment : RingtoneListFragmentBase(R.layout.index_list) {

    /**
     * A null or empty filterArtistName means the whole library is listed, not one artist's
     * ringtones.
     */
    private val navArgs: RingtoneListArgs by navArgs()

    /**
     * Computed once per fragment instance: a null or empty filterArtistName gives
     * "library_ringtone", any other value gives "library_artist_detail_ringtone".
     */
    val screenName by lazy {
        if (navArgs.filterArtistName.isNullOrEmpty()) {
            "library_ringtone"
        } else {
            "library_artist_detail_ringtone"
        }
    }

    /**
     * These lateinit factories are filled by Hilt injection; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var ringtoneListViewModelAssistedFactory: RingtoneListViewModel.RingtoneListCreator
    @Inject
    lateinit var toolbarViewModelAssistedFactory: SearchTextViewModel.AssistedFactory
    @Inject
    lateinit var itemLocalMusicViewModelFactory: LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory

    internal val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()
    private val headerPlaybackButtonsViewModel: HeaderPlaybackButtonsViewModel by viewModels()
    /**
     * The artist filter is passed to the factory once, so it stays fixed for the life of this view
     * model.
     */
    val ringtoneListViewModel by viewModels<RingtoneListViewModel> {
        RingtoneListViewModelFactory(
            ringtoneListViewModelAssistedFactory,
            navArgs.filterArtistName
        )
    }
    /**
     * getString needs an attached fragment, which holds here because the first read happens in
     * onViewCreated.
     */
    val toolbarViewModel: SearchTextViewModel by viewModels<SearchTextViewModel> {
        val description = getString(R.string.library_ringtone)
        SearchTextViewModel.create(toolbarViewModelAssistedFactory, description)

    }
    val playerViewModel: PlayerViewModel by viewModels()
    val analyticsTracker: FirebaseEventLogger by lazy {
        FirebaseEventLogger.Companion.getInstance(
            requireContext()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Screen views are tracked against the view lifecycle, so a recreated view is tracked
        // again under the same screenName.
        ScreenViewTracker(analyticsTracker, screenName, viewLifecycleOwner.lifecycle)

        // The !! throws if the inflated view carries no IndexListBinding.
        val binding = DataBindingUtil.bind<IndexListBinding>(view)!!
        binding.bottomBar.apply {
            setModel(toolbarViewModel)
            lifecycleOwner = viewLifecycleOwner
            toolbar.setNavigationOnClickListener(RingtoneListClickListener(this@RingtoneListFragment))
        }
        toolbarViewModel.apply {
            submitted.observe(viewLifecycleOwner, EventObserver(RingtoneNavigationHandler(this@RingtoneListFragment)))
            clicks.observe(viewLifecycleOwner, EventObserver(PopBackAction(this@RingtoneListFragment, 1)))
        }

        // 着うた一覧上部のシャッフル再生や全再生ボタン関連の処理を設定する。
        headerPlaybackButtonsViewModel.apply {
            primaryButtonEventsDebounced.observe(
                viewLifecycleOwner,
                EventObserver(RingtoneListPlaybackAction(this@RingtoneListFragment, this@RingtoneListFragment)),
            )
            secondaryButtonEventsDebounced.observe(
                viewLifecycleOwner,
                EventObserver(ShuffleRingtoneAction(this@RingtoneListFragment, this@RingtoneListFragment)),
            )
        }

        val mProgressAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)
        val localMusicAdapter = LocalMusicAdapter(viewLifecycleOwner)
        val headerCountAdapter =
            HeaderCountAdapter(viewLifecycleOwner, getString(R.string.no_contents_for_ringtone_list), 1)
        // Adapter order sets row order: songs first, then the empty-state row, then the progress
        // row.
        val actualAdapter = ConcatAdapter(localMusicAdapter, headerCountAdapter, mProgressAdapter)
        binding.indexList.apply {
            adapter = actualAdapter
            // Turning off the item animator means no change animations run when the whole list is
            // replaced.
            itemAnimator = null
            // Only the song adapter feeds the section index, so the empty-state and progress rows
            // never show up as index entries.
            setSectionIndexerAdapter(localMusicAdapter)
            setIndexbarMarginBottom(80)
        }

        binding.headerView.setViewModel(headerPlaybackButtonsViewModel)

        ringtoneListViewModel.apply {
            // For example, false sets the empty-state row count to 1 and hides the header buttons
            // and index bar, while true sets it to 0 and shows them.
            hasMusics.observe(viewLifecycleOwner) { isExistContents ->
                headerCountAdapter.setItemCount(if (isExistContents) 0 else 1)

                binding.headerView.root.isVisible = isExistContents
                binding.indexList.setIndexBarVisibilityWithPadding(isExistContents)
            }
            // Every element must be a LocalMusic; any other type throws IllegalStateException and
            // stops the whole update.
            musicList.observe(viewLifecycleOwner) { itemRingtoneList ->
                LocalMusicAdapter.updateItems(localMusicAdapter, ArrayList(itemRingtoneList.mapIndexed { i, music ->
                    when (music) {
                        is LocalMusic -> {
                            val factory =
                                LocalMusicItemViewModel.createFactory(itemLocalMusicViewModelFactory, music)
                            // The key joins the music key with the position, so the same song at
                            // two positions gets two view models. They are stored in the
                            // fragment's scope, so they outlive the view and are reused on later
                            // emissions.
                            val itemRingtoneViewModel =
                                ViewModelProvider(this@RingtoneListFragment, factory)["${music.toMusicKey()}_$i",
                                    LocalMusicItemViewModel::class.java]
                            // Removing observers first keeps a reused view model from calling both
                            // the action for its old position and the one for its new position.
                            itemRingtoneViewModel.debouncedPlayEvent.removeObservers(viewLifecycleOwner)
                            itemRingtoneViewModel.debouncedDownloadEvent.removeObservers(viewLifecycleOwner)
                            // The row index i is captured here, so a play event selects by the
                            // song's position in this emission.
                            itemRingtoneViewModel.debouncedPlayEvent.observe(
                                viewLifecycleOwner,
                                EventObserver(RingtoneListSelectLambda(this@RingtoneListFragment, i))
                            )
                            itemRingtoneViewModel.debouncedDownloadEvent.observe(
                                viewLifecycleOwner,
                                EventObserver(RingtoneNavigationLambda(this@RingtoneListFragment))
                            )
                            ListItem.LocalMusicItem(itemRingtoneViewModel)
                        }
                        else -> throw IllegalStateException("Unknown")
                    }
                }))
                // Sections are rebuilt after the items are replaced so that the index bar matches
                // the new list.
                binding.indexList.updateSections()
            }
        }
    }
}
