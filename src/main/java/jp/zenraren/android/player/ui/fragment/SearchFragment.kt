/*
 * Runs the search screen, which has a toolbar whose debounced query goes to the pager view model
 * and an eight-tab ViewPager of result pages. The toolbar view model is built from an injected
 * assisted factory. The pager view model reports page selections and page events back here. A
 * reported selection moves the ViewPager and logs a screen view for that tab. The navigation
 * argument picks the starting tab. The keyboard is hidden on pause, and both keyboard and focus
 * are cleared on page events and when the toolbar's event fires before navigating up.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import adapter.IndexSearchPagerAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.di3.autoCleared
import app.ui.callbacks.SearchArtistFragment
import app.ui.callbacks.SearchClickListener
import app.ui.callbacks.SearchRingtoneFragment
import app.ui.callbacks.SearchFragmentArgs
import app.ui.callbacks.SearchFragmentBase
import app.ui.callbacks.SearchImageFragment
import app.ui.callbacks.SearchMusicFragment
import app.ui.callbacks.SearchResultFragment
import app.ui.callbacks.SearchVideoFragment
import app.ui.qrreader.BrowserLauncher
import app.viewmodel.DebouncedSearchViewModel
import app.viewmodel.NoArgViewModelFactory
import app.viewmodel.SearchPagerNotifyWordCoroutine
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentSearchBinding
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

@AndroidEntryPoint
class SearchFragment : SearchFragmentBase(R.layout.fragment_search) {

    /**
     * The viewModels factory lambda reads this only when toolbarViewModel is first created, so
     * that creation has to happen after Hilt injection.
     */
    @Inject
    internal lateinit var toolbarViewModelAssistedFactory: DebouncedSearchViewModel.DebouncedSearchViewModelFactory

    private val navArgs: SearchFragmentArgs by navArgs()

    /**
     * Assigned in onViewCreated, and every read in this class comes after that, including
     * clearSearchFocus, which is called from view observers.
     */
    var binding: FragmentSearchBinding by autoCleared()
    val pagerViewModel by viewModels<SearchPagerViewModel>()
    internal val toolbarViewModel by viewModels<DebouncedSearchViewModel> {
        NoArgViewModelFactory(
            toolbarViewModelAssistedFactory
        )
    }

    /** ナビゲーション引数から取得した初期タブインデックス */
    private val initialTabIndex: Int by lazy { navArgs.pageType }

    /**
     * タブ位置に対応する検索結果の画面名を計測ログとして送信する
     */
    fun trackSearchResultTab(index: Int) {
        // Indices follow the order in which tabs are added in onViewCreated. For example, index 6
        // is the フォト tab and logs search_result_picture. Any index outside 0..7 logs unknown.
        val screenName = when (index) {
            0 -> "search_result_music_playlist"
            1 -> "search_result_artist"
            2 -> "search_result_album"
            3 -> "search_result_music"
            4 -> "search_result_video_playlist"
            5 -> "search_result_video"
            6 -> "search_result_picture"
            7 -> "search_result_ringtone"
            else -> "unknown"
        }
        // The logger is looked up on every call through requireContext(), so this needs the
        // fragment attached.
        val firebaseEventLogger = FirebaseEventLogger.getInstance(requireContext())
        ScreenViewTracker.logScreenView(firebaseEventLogger, screenName)
    }

    companion object {
        /**
         * Hides the keyboard only when an activity is attached, then clears focus only if the
         * search input holds it. The call reads binding, so the view must already exist.
         */
        fun clearSearchFocus(searchFragment: SearchFragment) {
            searchFragment.activity?.let { activity ->
                BrowserLauncher.hideKeyboard(activity)
            }
            searchFragment.binding.toolbar.searchView.searchInput.let { editSearch ->
                if (editSearch.hasFocus()) {
                    editSearch.clearFocus()
                }
            }
        }
    }

    /**
     * Setting currentItem in onViewCreated logs nothing, so this call is the only screen view for
     * the starting tab.
     */
    override fun onAttach(context: Context) {
        // 初期表示タブの画面名を送信する
        trackSearchResultTab(initialTabIndex)
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        activity?.let { activity ->
            BrowserLauncher.hideKeyboard(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DataBindingUtil.bind<FragmentSearchBinding>(view)!!.also {
            it.toolbar.setToolbarViewModel(toolbarViewModel)
            it.toolbar.lifecycleOwner = viewLifecycleOwner

            it.toolbar.toolbar.setNavigationOnClickListener(SearchClickListener(this))
            binding = it
        }
        toolbarViewModel.apply {
            // The coroutine runs in the view lifecycle scope, so a query still in flight is
            // cancelled when the view is destroyed.
            debouncedQuery.observe(viewLifecycleOwner) { debouncedQuery ->
                // The pages read the query from the pager's view model.
                viewLifecycleOwner.lifecycleScope.launch {
                    SearchPagerNotifyWordCoroutine(pagerViewModel, debouncedQuery)()
                }
            }
            // The toolbar's back arrow (SearchClickListener) leaves the screen.
            refreshEventData.observe(viewLifecycleOwner, EventObserver {
                findNavController().navigateUp()
            })
            // The toolbar's only event is the end of the search.
            eventData.observe(viewLifecycleOwner, EventObserver {
                // Focus and keyboard are dropped before leaving, so they do not carry past this
                // screen.
                clearSearchFocus(this@SearchFragment)
                findNavController().navigateUp()
            })
        }

        // ViewPager
        binding.also {
            // Tabs are appended in the index order that trackSearchResultTab relies on, from 0 for
            // the music playlist to 7 for ringtones.
            val adapter = IndexSearchPagerAdapter(requireNotNull(childFragmentManager)).also { adapter ->
                // プレイリスト
                adapter.tabs.add(Pair("プレイリスト", SearchMyPlaylistFragment().apply {
                    // Both playlist tabs use the same fragment class and are told apart only by
                    // key_contents_type, which is MUSIC here and VIDEO at index 4.
                    arguments = Bundle().apply {
                        putSerializable("key_contents_type", ContentsType.MUSIC)
                    }
                }))
                // アーティスト
                adapter.tabs.add(Pair("アーティスト", SearchArtistFragment()))
                // アルバム
                adapter.tabs.add(Pair("アルバム", SearchResultFragment()))
                // 楽曲
                adapter.tabs.add(Pair("楽曲", SearchMusicFragment()))
                // ビデオプレイリスト
                adapter.tabs.add(Pair("ビデオプレイリスト", SearchMyPlaylistFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("key_contents_type", ContentsType.VIDEO)
                    }
                }))
                // ビデオ
                adapter.tabs.add(Pair("ビデオ", SearchVideoFragment()))
                // 写真
                adapter.tabs.add(Pair("フォト", SearchImageFragment()))
                // 着うた
                adapter.tabs.add(Pair("着うた(R)", SearchRingtoneFragment()))
            }
            // With seven off-screen pages allowed, all eight result pages stay alive while the
            // user switches tabs.
            it.viewPager.offscreenPageLimit = 7
            it.viewPager.adapter = adapter
            // ナビゲーション引数から取得した初期タブインデックスを設定
            it.viewPager.currentItem = initialTabIndex
            // This runs after the adapter and starting item are set, so the tabs are built from
            // the filled adapter.
            it.tabLayout.setupWithViewPager(it.viewPager)
            it.tabLayout.isHorizontalScrollBarEnabled = true
            it.pagerViewModel = pagerViewModel
        }
        // ページセレクトイベントの監視
        pagerViewModel.apply {
            // Selections that arrive while the fragment is not resumed are dropped, as are
            // selections of the page already shown. A selection of 3 while on 3 neither moves the
            // pager nor logs a duplicate screen view.
            pageSelectedLiveData.observe(viewLifecycleOwner) { position ->
                if (!isResumed || binding.viewPager.currentItem == position) return@observe
                binding.viewPager.currentItem = position
                trackSearchResultTab(position)
            }
            // A page posts this when it is touched or starts playing: the keyboard goes away.
            pageEventLiveData.observe(viewLifecycleOwner, EventObserver {
                clearSearchFocus(this@SearchFragment)
            })
        }
    }

}
