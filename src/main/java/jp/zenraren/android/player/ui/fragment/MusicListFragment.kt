/*
 * Shows the local music library as an indexed list, narrowed to one artist when the navigation
 * argument carries an artist name. onViewCreated binds the layout and connects toolbar,
 * header-button and search events to handler objects that receive the fragment. It then chains a
 * sort header row, music rows, an empty-list message and padding into one ConcatAdapter. Three
 * MusicListViewModel streams drive the screen: sortedItems sets the header label and re-sorts
 * musicFlow, musicItems toggles the empty state, and music rebuilds the per-row view models. Every
 * observer and the coroutine use viewLifecycleOwner, so they stop when the view is destroyed.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.LocalMusicAdapter
import app.ui.adapter.SingleItemAdapter
import app.ui.adapter.SingleItemBindingAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.callbacks.FragmentCallbackHandler
import app.databinding.IndexListBinding
import app.ui.callbacks.InjectableMusicListFragment
import app.ui.callbacks.MusicListEventsSubscription
import app.ui.callbacks.MusicListPlayLambda
import app.ui.callbacks.MusicListFragmentArgs
import app.ui.callbacks.MusicListPlayAllHandler
import app.ui.callbacks.MusicListSearchNavigator
import app.ui.callbacks.MusicNavigationHandler
import app.ui.callbacks.MusicSearchNavigationHandler
import app.ui.callbacks.RefreshClickListener
import app.callback.ActionFunction
import app.navigation.args.LaunchLambda
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import app.preferences.ListSortField
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.viewmodel.LocalMusicItemViewModel
import app.viewmodel.MusicListViewModel
import app.viewmodel.MusicListViewModelFactory
import app.viewmodel.SearchTextViewModel
import app.viewmodel.SearchWordViewModel
import app.viewmodel.LocalMusicSortByKeyComparator

/**
 * The layout id goes to the superclass, so the view handed to onViewCreated is the inflated
 * index_list layout that gets bound below.
 */
class MusicListFragment : InjectableMusicListFragment(R.layout.index_list) {

    val navArgs by navArgs<MusicListFragmentArgs>()

    /**
     * Computed once on first use. A null or empty filterArtistName gives "library_music", and any
     * non-empty artist name gives "library_artist_detail_music".
     */
    val screenName by lazy {
        if (navArgs.filterArtistName.isNullOrEmpty()) "library_music" else "library_artist_detail_music"
    }

    val mainActivityViewModel by activityViewModels<MainActivityForPlayerViewModel>()

    private val headerPlaybackButtonsViewModel: HeaderPlaybackButtonsViewModel by viewModels()

    /**
     * Built directly rather than through a ViewModelProvider, so it lives only as long as this
     * fragment instance. It starts with an empty word, which the sortedItems observer later
     * replaces with the sort label.
     */
    private val titleState = SearchWordViewModel("")

    @Inject lateinit var musicListViewModelAssistedFactory: MusicListViewModel.AssistedFactory

    /**
     * The factory lambda runs on first access and reads the injected factory, so this property
     * must not be touched before injection has filled musicListViewModelAssistedFactory.
     */
    val musicListViewModel: MusicListViewModel by viewModels {
        MusicListViewModelFactory(musicListViewModelAssistedFactory, navArgs.filterArtistName)
    }

    @Inject lateinit var toolbarViewModelAssistedFactory: SearchTextViewModel.AssistedFactory

    /**
     * Built on first access from the injected factory with a fixed title string, so it has the
     * same injection-order requirement as musicListViewModel.
     */
    val toolbarViewModel: SearchTextViewModel by viewModels {
        SearchTextViewModel.create(toolbarViewModelAssistedFactory, "楽曲")
    }

    private val playerViewModel by viewModels<PlayerViewModel>()

    val contentViewModel by viewModels<ErrorDialogScreenViewModel> {
        ErrorDialogViewModelFactory()
    }

    @Inject lateinit var itemLocalMusicViewModelFactory: LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory

    /**
     * Lazy because requireContext throws while the fragment is not attached to a context.
     */
    val analyticsTracker by lazy { FirebaseEventLogger.getInstance(requireContext()) }

    private val musicList: MusicListViewModel
        get() = musicListViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Given the view's lifecycle rather than the fragment's, so screen tracking follows each
        // creation of the view.
        ScreenViewTracker(analyticsTracker, screenName, viewLifecycleOwner.lifecycle)
        // bind returns null when the view has no data-binding layout, and the !! turns that into a
        // crash at this point.
        DataBindingUtil.bind<IndexListBinding>(view)!!.also { binding ->
            binding.bottomBar.apply {
                setModel(toolbarViewModel)
                // Without a lifecycle owner, the bottom bar's binding expressions would not react
                // to toolbarViewModel's LiveData.
                lifecycleOwner = viewLifecycleOwner
                toolbar.setNavigationOnClickListener(RefreshClickListener(this@MusicListFragment))
            }
            headerPlaybackButtonsViewModel.apply {
                // Both header buttons emit debounced one-shot events, and EventObserver hands each
                // event to the handler that wraps this fragment.
                primaryButtonEventsDebounced.observe(
                    viewLifecycleOwner,
                    EventObserver(MusicListPlayAllHandler(this@MusicListFragment, this@MusicListFragment))
                )
                secondaryButtonEventsDebounced.observe(
                    viewLifecycleOwner,
                    EventObserver(LaunchLambda(1, this@MusicListFragment, this@MusicListFragment))
                )
            }
            toolbarViewModel.apply {
                submitted.observe(viewLifecycleOwner, EventObserver(MusicSearchNavigationHandler(this@MusicListFragment)))
                clicks.observe(viewLifecycleOwner, EventObserver(ActionFunction(this@MusicListFragment, 1)))
            }
            titleState.debouncedEvents.observe(viewLifecycleOwner, EventObserver(MusicListSearchNavigator(this@MusicListFragment)))

            // Launched in the view's lifecycleScope, so the subscription is cancelled when the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                MusicListEventsSubscription(this@MusicListFragment, contentViewModel, this@MusicListFragment).subscribe()
            }
            binding.composeView.apply {
                // The composition is disposed together with the view tree's lifecycle, so a
                // recreated fragment view does not keep an old ErrorDialogScreen.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ErrorDialogScreen(contentViewModel)
                }
            }
            val titleAdapter = SingleItemBindingAdapter(titleState)
            val shufflePlayButtonAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)
            // This adapter holds the music rows and is also the section source for the index bar.
            val localMusics2 = LocalMusicAdapter(viewLifecycleOwner)
            // Message shown when the list has no contents
            val headersAdapter = HeaderCountAdapter(viewLifecycleOwner, getString(2131952144), 1)
            // Adapter order is display order: sort header row, music rows, empty-list message, then the
            // mini-player padding.
            val concatAdapter = ConcatAdapter(titleAdapter, localMusics2, headersAdapter, shufflePlayButtonAdapter)
            binding.indexList.apply {
                setAdapter(concatAdapter)
                // With no item animator, the notifyDataSetChanged and updateItems calls below
                // redraw rows without animation.
                itemAnimator = null
                setSectionIndexerAdapter(localMusics2)
                setIndexbarMarginBottom(80)
            }
            binding.headerView.setViewModel(headerPlaybackButtonsViewModel)

            musicList.apply {
                sortedItems.observe(viewLifecycleOwner) { listSortUiModel ->
                    val context = requireContext()
                    // The three branches cover every ListSortField case used here, and each one
                    // maps to a string resource for the header label.
                    titleState.searchWord.value = when (listSortUiModel) {
                        ListSortField.TITLE -> context.getString(2131952019) // library_sort_title
                        ListSortField.ADD -> context.getString(2131952017) // library_sort_add
                        ListSortField.ARTIST -> context.getString(2131952018) // library_sort_artist
                    }

                    // Re-sort the current list by the selected sort type
                    val currentMusics = musicList.musicFlow.value
                    if (currentMusics != null) {
                        // ADD sorts ascending by addedDate and then reverses, so dates 1, 3, 2
                        // become 3, 2, 1, newest first. ARTIST breaks ties by album key, then
                        // track number, then sortKey, so one artist's albums stay grouped in track
                        // order.
                        when (musicList.sortedItems.value) {
                            ListSortField.TITLE ->
                                musicList.musicFlow.value = currentMusics.sortedWith(LocalMusicSortByKeyComparator())
                            ListSortField.ADD ->
                                musicList.musicFlow.value =
                                    currentMusics.sortedWith(compareBy { it.addedDate }).asReversed()
                            ListSortField.ARTIST ->
                                musicList.musicFlow.value = currentMusics.sortedWith(
                                    compareBy({ it.artistSortKey }, { it.albumSortKey }, { it.trackNo }, { it.sortKey })
                                )
                            else -> {}
                        }
                    }

                    // musicItems may still be null before its first emission. In that case the
                    // header row and the index bar are left alone until the musicItems observer
                    // runs.
                    val hasSongsToDisplay = musicList.musicItems.value
                    if (hasSongsToDisplay != null) {
                        titleAdapter.count = if (hasSongsToDisplay) 1 else 0
                        titleAdapter.notifyDataSetChanged()
                        // The index bar appears only when the stored sort setting is TITLE and
                        // there are songs. This reads the repository setting, not the value just
                        // emitted.
                        binding.indexList.setIndexBarVisibilityWithPadding(
                            if (musicList.listSortUseCase.listSortRepository.getSettings() == ListSortField.TITLE) hasSongsToDisplay else false
                        )
                    }
                }
                // With no contents, headersAdapter shows its single message row and the header
                // buttons are removed from layout with GONE. With contents, the message row count
                // drops to 0.
                musicItems.observe(viewLifecycleOwner) { isExistContents ->
                    headersAdapter.updateItemCount(if (!isExistContents) 1 else 0)
                    binding.headerView.root.visibility = if (isExistContents) View.VISIBLE else View.GONE

                    // The same header-row and index-bar logic as in sortedItems, so the screen
                    // ends up consistent whichever stream emits last.
                    titleAdapter.count = if (isExistContents) 1 else 0
                    titleAdapter.notifyDataSetChanged()

                    binding.indexList.setIndexBarVisibilityWithPadding(
                        if (musicList.listSortUseCase.listSortRepository.getSettings() != ListSortField.TITLE) false else isExistContents
                    )
                }
                // Every emission rebuilds all rows from the new list.
                music.observe(viewLifecycleOwner) { itemMusicList ->
                    val musicViewModelList = itemMusicList.mapIndexed { index, item ->
                        val music = checkNotNull(item) { "Unknown" }
                        val repository = LocalMusicItemViewModel.createFactory(itemLocalMusicViewModelFactory, music)
                        // Keyed by the track's music key in this fragment's ViewModelStore. The
                        // same track therefore reuses its view model across emissions and view
                        // recreation, and entries with the same key share one view model.
                        val itemViewModel = ViewModelProvider(this@MusicListFragment, repository)
                            .get(music.toMusicKey().toString(), LocalMusicItemViewModel::class.java)
                        itemViewModel.apply {
                            // Reused view models still hold observers from earlier emissions.
                            // Removing them first stops each event from firing several stacked
                            // handlers.
                            debouncedPlayEvent.removeObservers(viewLifecycleOwner)
                            debouncedDownloadEvent.removeObservers(viewLifecycleOwner)
                            messageLiveData.removeObservers(viewLifecycleOwner)
                            debouncedPlayEvent.observe(
                                viewLifecycleOwner,
                                EventObserver(MusicListPlayLambda(this@MusicListFragment, index))
                            )
                            debouncedDownloadEvent.observe(viewLifecycleOwner, EventObserver(MusicNavigationHandler(this@MusicListFragment)))
                            messageLiveData.observe(viewLifecycleOwner, EventObserver(FragmentCallbackHandler(this@MusicListFragment, 1)))
                        }
                        ListItem.LocalMusicItem(itemViewModel)
                    }
                    // The rows are copied into a fresh ArrayList, and the sections are then
                    // rebuilt so the index bar matches the new rows.
                    LocalMusicAdapter.updateItems(localMusics2, ArrayList(musicViewModelList))
                    binding.indexList.updateSections()
                }
            }
        }
    }
}
