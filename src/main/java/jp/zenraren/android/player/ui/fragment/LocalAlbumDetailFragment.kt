/*
 * Shows one local album's music and video items in a single scrolling list and sends each row's
 * and header's events to handler objects. The album screen view model is built from whichever
 * navigation argument identifies the album. Each albumDetail emission rebuilds the header view
 * model, the per-row view models and the list contents, then loads the artwork in a coroutine. The
 * RecyclerView stacks four adapters (album header, play-all and shuffle buttons, item rows,
 * footer) through a ConcatAdapter. onResume and onPause pair the navigation listener registration,
 * and onStop resets the status bar color that the album screen applies while visible.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.util.AlbumImageUtil
import app.ui.callbacks.LocalAlbumDetailHandler
import app.ui.callbacks.LocalAlbumPlayAllHandler
import app.ui.callbacks.LocalAlbumShuffleHandler
import app.ui.callbacks.LocalAlbumDetailFragmentArgs
import app.ui.callbacks.InjectableLocalAlbumDetailFragment
import app.ui.callbacks.LocalAlbumDetailVideoSelected
import app.ui.callbacks.LocalAlbumVideoSelectionHandler
import app.ui.callbacks.LocalAlbumNavigationHandler
import app.ui.callbacks.AlbumMusicDispatchLambda
import app.ui.callbacks.AlbumNavigationLambda
import app.databinding.FragmentLocalAlbumDetailBinding
import app.ui.adapter.ViewModelListAdapter
import app.ui.adapter.HeaderPlaybackButtonsAdapter
import app.ui.adapter.ListItemAdapter
import app.ui.adapter.SingleItemAdapter
import app.viewmodel.LocalAlbumDetailScreenViewModel
import app.viewmodel.AlbumDetailViewModelFactory
import app.viewmodel.LocalAlbumDetailViewModel
import app.viewmodel.LocalMusicItemViewModel
import app.viewmodel.LocalVideoItemViewModel
import app.viewmodel.LongKeyViewModelFactory
import app.viewmodel.TitleViewModel
import app.viewmodel.TwoStringKeyViewModelFactory
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker

/** プレイヤー/ローカルアルバムの曲一覧画面 */
class LocalAlbumDetailFragment :
    InjectableLocalAlbumDetailFragment(R.layout.fragment_local_album_detail) {

    /**
     * Injected factory passed to whichever key-specific factory albumDetailViewModel picks, so it
     * must be injected before that view model is first read in onResume or onViewCreated.
     */
    @Inject
    lateinit var localAlbumDetailViewModelFactory:
        LocalAlbumDetailScreenViewModel.AlbumFactory

    /**
     * Used through LocalMusicItemViewModel.createFactory to build the view model for each music
     * row.
     */
    @Inject
    lateinit
    var itemLocalMusicViewModelFactory: LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory

    /**
     * Used through LocalVideoItemViewModel.create to build the view model for each video row.
     */
    @Inject
    lateinit var itemLocalVideoViewModelFactory: LocalVideoItemViewModel.LocalVideoItemViewModelFactory

    /**
     * navArgs reads the arguments Bundle on first access, so args and the lazy values below must
     * not be read before the fragment has its arguments.
     */
    private val args: LocalAlbumDetailFragmentArgs by navArgs()
    private val msAlbumId: Long by lazy { args.msAlbumId }
    private val cloudAlbumId: Long by lazy { args.cloudAlbumId }
    /**
     * A missing title or artist becomes an empty string, so the title-and-artist factory always
     * gets non-null strings.
     */
    private val albumTitle: String by lazy { args.albumTitle ?: "" }
    private val artistName: String by lazy { args.artistName ?: "" }

    val mainActivityViewModel: MainActivityForPlayerViewModel
        by activityViewModels()

    /**
     * Scoped to this fragment rather than the activity; it handles the review request and is also
     * handed to the footer adapter.
     */
    val playerViewModel: PlayerViewModel by viewModels()

    /**
     * The factory is chosen by which id is positive, checked in order, so a positive msAlbumId
     * wins even if cloudAlbumId is also positive. For example, msAlbumId = 0 and cloudAlbumId = 42
     * selects AlbumDetailViewModelFactory with 42.
     */
    val albumDetailViewModel: LocalAlbumDetailScreenViewModel by viewModels {
        when {
            msAlbumId > 0L -> {
                LongKeyViewModelFactory(
                    localAlbumDetailViewModelFactory,
                    msAlbumId
                )
            }
            cloudAlbumId > 0L -> {
                AlbumDetailViewModelFactory(
                    localAlbumDetailViewModelFactory,
                    cloudAlbumId
                )
            }
            else -> {
                // Reached when neither id is above zero; the album is then looked up by title and
                // artist name.
                TwoStringKeyViewModelFactory(
                    localAlbumDetailViewModelFactory,
                    albumTitle,
                    artistName
                )
            }
        }
    }

    /**
     * Fragment-scoped source of the debounced primary and secondary button events observed in
     * onViewCreated.
     */
    private val headerPlaybackViewModel: HeaderPlaybackButtonsViewModel by viewModels()

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    val analyticsLogger by lazy { FirebaseEventLogger.getInstance(requireContext()) }

    // 結果にアプリレビュー表示の指定があればレビューを表示する
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing result Intent or a missing extra both compare unequal to true, so the
                // review is requested only on RESULT_OK with the flag explicitly set. The launcher
                // itself is registered at construction, as registerForActivityResult requires it
                // before the fragment is started.
                if (result.data?.getBooleanExtra("key_app_review", false) == true) {
                    // requireActivity throws if the result arrives while the fragment is detached.
                    playerViewModel.requestAppReview(requireActivity())
                }
            }
        }

    override fun onPause() {
        super.onPause()
        // Removing the listener here balances the add in onResume, so the listener is attached
        // only while the fragment is resumed and never twice.
        findNavController().removeOnDestinationChangedListener(
            albumDetailViewModel.onDestinationChangedListener
        )
    }

    override fun onResume() {
        super.onResume()
        // The stored color may still be null before the view model's first emission; in that case
        // the window keeps its current color.
        findNavController().addOnDestinationChangedListener(
            albumDetailViewModel.onDestinationChangedListener
        )
        // ステータスバーの色を適応する
        albumDetailViewModel.statusBarColor.value?.let { statusBarColor ->
            activity?.window?.statusBarColor = statusBarColor
        }
    }

    override fun onStop() {
        // Restores the grey status bar on leaving, so the next screen does not keep the album's
        // color.
        activity?.window?.statusBarColor =
            resources.getColor(R.color.md_grey_200, requireActivity().theme)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tracker receives the view lifecycle, not the fragment's, so it follows the view
        // being created and destroyed.
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "library_album_detail",
            viewLifecycleOwner.lifecycle
        )

        // The !! throws if the view was not inflated from a data-binding layout. Setting
        // lifecycleOwner lets LiveData bound in the layout update with the view lifecycle.
        val binding = DataBindingUtil.bind<FragmentLocalAlbumDetailBinding>(view)!!.apply {
            setVariable(14, albumDetailViewModel)
            lifecycleOwner = viewLifecycleOwner
        }

        // The header starts with an empty view model and is replaced each time albumDetail emits.
        val headerAdapter = ViewModelListAdapter<LocalAlbumDetail>(
            LocalAlbumDetailViewModel(),
            null,
            viewLifecycleOwner
        )
        val headerPlaybackButtonsAdapter =
            HeaderPlaybackButtonsAdapter(headerPlaybackViewModel)
        val listAdapter = ListItemAdapter(viewLifecycleOwner)
        val footerAdapter = SingleItemAdapter(
            viewLifecycleOwner,
            playerViewModel
        )
        // Adapter order is display order: header, playback buttons, item rows, footer.
        val concatAdapter = ConcatAdapter(
            headerAdapter,
            headerPlaybackButtonsAdapter,
            listAdapter,
            footerAdapter
        )

        // Built with the application context, not the activity.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireActivity().applicationContext)
        binding.recyclerView.adapter = concatAdapter

        // EventObserver wraps each handler: primary-button events go to LocalAlbumPlayAllHandler
        // and secondary-button events to LocalAlbumShuffleHandler.
        headerPlaybackViewModel.primaryButtonEventsDebounced.observe(
            viewLifecycleOwner, EventObserver(LocalAlbumPlayAllHandler(this, this))
        )
        headerPlaybackViewModel.secondaryButtonEventsDebounced.observe(
            viewLifecycleOwner, EventObserver(LocalAlbumShuffleHandler(this, this))
        )

        // ローカルアルバムに再生可能なコンテンツがあるか否か
        albumDetailViewModel.isExistContents.observe(
            viewLifecycleOwner,
            { isExistContents ->
                headerPlaybackButtonsAdapter.isShow = isExistContents
                // A full refresh is used because the button row switches between shown and hidden
                // as a whole.
                headerPlaybackButtonsAdapter.notifyDataSetChanged()
            }
        )

        // Each emission creates a new header view model and registers fresh observers on it. The
        // item list is then rebuilt from scratch, and the artwork is loaded.
        albumDetailViewModel.albumDetail.observe(
            viewLifecycleOwner,
            { albumDetail ->

                // ヘッダーの AlbumDetailViewModel を更新する
                val newHeaderViewModel = LocalAlbumDetailViewModel(albumDetail)
                // The adapter is told to redraw because its view model was swapped rather than its
                // items changed.
                headerAdapter.viewModel = newHeaderViewModel
                headerAdapter.notifyDataSetChanged()

                // The header's play events go to LocalAlbumNavigationHandler.
                newHeaderViewModel.playEventLive.observe(
                    viewLifecycleOwner,
                    EventObserver(LocalAlbumNavigationHandler(this, this))
                )

                // The header's debounced remove events go to LocalAlbumDetailHandler.
                newHeaderViewModel.removeEventDebounced.observe(
                    viewLifecycleOwner,
                    EventObserver(LocalAlbumDetailHandler(this, 0))
                )

                // Rows are collected here and handed to the adapter in one updateItems call.
                val listItems = mutableListOf<ListItem>()

                // Disc headers appear only when there is more than one section. Two sections for
                // discs 1 and 2 give "Disc 1", its rows, "Disc 2", its rows. A single section
                // gives rows only.
                albumDetail.sections.forEach { (disc, mixedContents) ->
                    if (albumDetail.sections.size > 1) {
                        listItems.add(
                            ListItem.HeaderSingleLineBoldItem(
                                TitleViewModel("Disc $disc")
                            )
                        )
                    }

                    // index restarts at 0 in every section, so a row's key is its content key plus
                    // its position within its own disc.
                    mixedContents.mapIndexed { index, it ->
                        when (it) {
                            is LocalMusic -> {
                                // ViewModelProvider is scoped to the fragment, so a key seen
                                // before returns the existing view model, and the factory is used
                                // only for new keys. Row view models therefore survive view
                                // recreation and later emissions.
                                ListItem.LocalMusicItem(
                                    LocalMusicItemViewModel.createFactory(
                                        itemLocalMusicViewModelFactory,
                                        it
                                    ).let { factory ->
                                        ViewModelProvider(
                                            this@LocalAlbumDetailFragment,
                                            factory
                                        )
                                            .get(
                                                it.toMusicKey() +
                                                    "_$index", // key でViewModelの生成/取得を一意に判定する
                                                LocalMusicItemViewModel::class.java
                                            )
                                    }.also { itemLocalMusicViewModel ->
                                        itemLocalMusicViewModel.debouncedPlayEvent.removeObservers(viewLifecycleOwner)
                                        // Observers are removed before new ones are added, because
                                        // a cached view model returned on a later emission would
                                        // otherwise deliver each event to two observers.
                                        itemLocalMusicViewModel.debouncedDownloadEvent.removeObservers(viewLifecycleOwner)
                                        itemLocalMusicViewModel.debouncedPlayEvent.observe(
                                            viewLifecycleOwner,
                                            EventObserver(
                                                AlbumMusicDispatchLambda(this@LocalAlbumDetailFragment, 0)
                                            )
                                        )

                                        // Download events go to AlbumNavigationLambda.
                                        itemLocalMusicViewModel.debouncedDownloadEvent.observe(
                                            viewLifecycleOwner,
                                            EventObserver(
                                                AlbumNavigationLambda(this@LocalAlbumDetailFragment)
                                            )
                                        )
                                    }
                                )
                            }
                            is LocalVideo -> {
                                // Video rows follow the same keying and caching as music rows,
                                // using buildVideoKey.
                                ListItem.LocalVideoItem(
                                    LocalVideoItemViewModel.create(
                                        itemLocalVideoViewModelFactory,
                                        it
                                    ).let { factory ->
                                        ViewModelProvider(
                                            this@LocalAlbumDetailFragment,
                                            factory
                                        )
                                            .get(
                                                it.buildVideoKey() +
                                                    "_$index", // key でViewModelの生成/取得を一意に判定する
                                                LocalVideoItemViewModel::class.java
                                            )
                                    }.also { itemLocalVideoViewModel ->
                                        itemLocalVideoViewModel.clickEvents.removeObservers(viewLifecycleOwner)
                                        // Clears earlier observers for the same reason as the
                                        // music rows, before clickEvents and playEvents are
                                        // observed again.
                                        itemLocalVideoViewModel.playEvents.removeObservers(viewLifecycleOwner)
                                        itemLocalVideoViewModel.clickEvents.observe(
                                            viewLifecycleOwner,
                                            EventObserver(
                                                LocalAlbumVideoSelectionHandler(this@LocalAlbumDetailFragment)
                                            )
                                        )
                                        // Click events go to LocalAlbumVideoSelectionHandler, and
                                        // play events go to LocalAlbumDetailVideoSelected.
                                        itemLocalVideoViewModel.playEvents.observe(
                                            viewLifecycleOwner,
                                            EventObserver(
                                                LocalAlbumDetailVideoSelected(this@LocalAlbumDetailFragment)
                                            )
                                        )
                                    }
                                )
                            }
                            else -> {
                                // Any other content type aborts the whole rebuild, so neither the
                                // list nor the header count is updated for this emission.
                                throw IllegalArgumentException("Unknown mixedContents")
                            }
                        }
                    }.let {
                        // Rows are appended section by section, so discs keep their order from
                        // albumDetail.sections.
                        listItems.addAll(it)
                    }
                }

                // The adapter diffs against its old list, then replaces its contents.
                listAdapter.updateItems(listItems)

                // Called after the row list is built for this emission.
                headerAdapter.setCount(1)

                // This runs in the fragment's lifecycleScope, not the view's, so the view may
                // already be gone when it continues. That is why the view is re-read and
                // null-checked before the artwork color is loaded.
                lifecycleScope.launch {
                    // アルバム画像のRequestBuilderを作成
                    val requestBuilderState = AlbumImageUtil.getRequestBuilderState(
                        requireContext(),
                        albumDetail.album.imageUrl
                    )

                    // Any state other than Success leaves requestBuilder null, so neither artwork
                    // nor its color is loaded.
                    val requestBuilder = when (requestBuilderState) {
                        is AlbumImageUtil.State.Success -> requestBuilderState.requestBuilder
                        else -> null
                    }

                    // アルバム画像のRequestBuilderが生成出来た場合はAlbumDetailViewModel#requestBuilderMutableLiveDataに代入
                    if (requestBuilder != null) {
                        // postValue can be called from any thread; the value reaches header
                        // observers on the main thread.
                        newHeaderViewModel.requestBuilderMutableLiveData.postValue(requestBuilder)

                        // アルバム画像のRequestBuilderが取得できた場合のみ、アルバム画像のカラー取得処理を実行する。
                        this@LocalAlbumDetailFragment.view?.let {
                            // Runs only when an artwork request exists and the fragment still has
                            // a view.
                            loadAlbumImageColor(albumDetail, newHeaderViewModel)
                        }
                    }
                }
            }
        )

        // Applies the color live while the view exists; onResume reapplies the last value, and
        // onStop replaces it with grey.
        albumDetailViewModel.statusBarColor.observe(
            viewLifecycleOwner,
            { statusBarColor ->
                activity?.window?.statusBarColor = statusBarColor
            }
        )

        // A false emission does nothing; only true starts the pop-back path.
        albumDetailViewModel.isPopBack.observe(
            viewLifecycleOwner,
            { isPopBack ->
                if (isPopBack) {
                    // Navigation happens at once only when isProcessing is explicitly false. When
                    // it is true or still null, the else branch waits by observing isProcessing
                    // with LocalAlbumDetailFalseHandler.
                    if (albumDetailViewModel.isProcessing.value == false) {
                        // This navigates to the library menu destination rather than popping the
                        // back stack.
                        findNavController().navigate(
                            R.id.action_localAlbumDetailFragment_to_menu_navigation_library
                        )
                    } else {
                        // This observer is added each time isPopBack emits true while processing
                        // is not false.
                        albumDetailViewModel.isProcessing.observe(
                            viewLifecycleOwner,
                            LocalAlbumDetailFalseHandler(this)
                        )
                    }
                }
            }
        )
    }
}
