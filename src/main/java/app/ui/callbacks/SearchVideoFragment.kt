/*
 * Shows local-video search results in a fast-scroll list. The query comes from a view model owned
 * by the parent fragment and is copied into this fragment's search view model. Each result list
 * becomes one item view model per video, wrapped as list items and fed into a concatenated
 * adapter. The adapter holds the videos, a no-result row and one trailing item. Observers toggle
 * the no-result row and the index bar and scroll to the top on query changes. A launcher
 * registered at construction time asks the player view model for an app review when a launched
 * activity returns that request.
 */
package app.ui.callbacks

import androidx.databinding.DataBindingUtil
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.R
import app.databinding.FastScrollListBinding
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.player.ui.ZenraRenTheme
import app.ui.qrreader.BrowserLauncher
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.MixedListAdapter
import app.ui.adapter.SingleItemAdapter
import app.viewmodel.LocalVideoItemViewModel
import javax.inject.Inject
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchVideoViewModel
import kotlinx.coroutines.launch

class SearchVideoFragment : BaseHiltFragmentThree() {

    @Inject
    lateinit var itemLocalVideoViewModelAssistedFactory: LocalVideoItemViewModel.LocalVideoItemViewModelFactory

    internal val mainActivityViewModel by activityViewModels<MainActivityForPlayerViewModel>()
    /**
     * Owned by the parent fragment, so pages under the same parent share one query, and
     * requireParentFragment throws if this fragment is not nested.
     */
    val searchPagerViewModel by viewModels<SearchPagerViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    val searchVideoViewModel by viewModels<SearchVideoViewModel>()
    val contentViewModel by viewModels<ErrorDialogScreenViewModel>(
        factoryProducer = { ErrorDialogViewModelFactory() }
    )
    private val playerViewModel by viewModels<PlayerViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the already inflated view instead of inflating a new one, so the view must come
        // from the fast scroll list layout, or the non-null assertion throws.
        val binding = DataBindingUtil.bind<FastScrollListBinding>(view)!!

        searchPagerViewModel.queryLiveData.observe(
            viewLifecycleOwner
        ) {
            // Every query emission is forwarded, so the search view model always follows the
            // pager's current text.
            searchVideoViewModel.query.value = it
        }

        val screenViewModel = contentViewModel
        // Uses the fragment's lifecycleScope, not the view's, so this coroutine runs until the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            NavigationChangesCollector(this@SearchVideoFragment, screenViewModel).observe()
        }

        val singleItemAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel).also {
            it.setVisible(false) // 最初は非表示
        }
        val localVideoAdapter = MixedListAdapter(viewLifecycleOwner)
        // The hasResults observer later sets this adapter's count to 0 or 1, so it holds at most
        // the no-result row.
        val headerCountAdapter = HeaderCountAdapter(
            viewLifecycleOwner,
            getString(R.string.search_no_result), 1
        )
        // Order is videos first, then the no-result row, then the single trailing item.
        val concatAdapter = ConcatAdapter(localVideoAdapter, headerCountAdapter, singleItemAdapter)

        binding.composeView.apply {
            // Disposes the composition with the view tree's lifecycle, matching the view rather
            // than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    SearchVideoContentLambda(this@SearchVideoFragment)()
                }
            }
        }
        binding.listView.apply {
            adapter = concatAdapter
            // Disables item animations, so replacing the whole list does not animate every row.
            itemAnimator = null
            setOnTouchListener { _, _ ->
                // フラグメントでキーボードを閉じる
                BrowserLauncher.hideKeyboard(requireActivity())
                // Returning false leaves the touch unconsumed, so the list still scrolls.
                false
            }
            // インデックスバーの設定
            setSectionIndexerAdapter(localVideoAdapter)
            setIndexbarMarginBottom(80)
        }

        searchVideoViewModel.hasResults.observe(viewLifecycleOwner) { isExistContents ->
            headerCountAdapter.setItemCount(if (isExistContents) 0 else 1)
            binding.listView.setIndexBarVisibilityWithPadding(isExistContents)
        }
        searchVideoViewModel.videos.observe(viewLifecycleOwner) { videos ->
            val initItems = videos.mapIndexed { index, it ->
                if (it is LocalVideo){
                    val factory = LocalVideoItemViewModel.create(itemLocalVideoViewModelAssistedFactory, it)
                    // The provider is scoped to the fragment, so item view models survive later
                    // emissions and view recreation. For example, a video at index 3 is stored
                    // under its key plus "_3", and moving it to another index creates a separate
                    // instance.
                    val provider = ViewModelProvider(this@SearchVideoFragment, factory)
                    // one item view model per video and position
                    val itemViewModel = provider["${it.buildVideoKey()}_$index", LocalVideoItemViewModel::class.java]
                    // A reused item view model still holds observers from the previous emission,
                    // so removing them first stops each event from firing its handler twice.
                    itemViewModel.clickEvents.removeObservers(viewLifecycleOwner)
                    itemViewModel.playEvents.removeObservers(viewLifecycleOwner)
                    itemViewModel.messageEvent.removeObservers(viewLifecycleOwner)
                    // Click and play events go to the same handler, which is given the item's
                    // index.
                    itemViewModel.clickEvents.observe(
                        viewLifecycleOwner,
                        EventObserver(SearchVideoPlayLambda(this@SearchVideoFragment, index, this@SearchVideoFragment))
                    )
                    itemViewModel.playEvents.observe(
                        viewLifecycleOwner,
                        EventObserver(SearchVideoPlayLambda(this@SearchVideoFragment, index, this@SearchVideoFragment))
                    )
                    itemViewModel.messageEvent.observe(
                        viewLifecycleOwner,
                        EventObserver(FragmentEventCallback(this@SearchVideoFragment, 2))
                    )
                    ListItem.LocalVideoItem(itemViewModel)
                } else {
                    // Only LocalVideo entries are supported. Any other entry aborts the whole
                    // mapping.
                    throw IllegalStateException("Unknown")
                }
            }
            localVideoAdapter.setItems(initItems)
            // Sections must be rebuilt after the items change so the index bar matches the new
            // list.
            binding.listView.updateSections()
            // The trailing item is shown only while there is at least one video.
            singleItemAdapter.setVisible(videos.isNotEmpty())
        }

        searchVideoViewModel.queryChanged.observe(viewLifecycleOwner, EventObserver { isShouldScrollToTop ->
            // 文字を変更した場合には最上部にスクロール
            if (isShouldScrollToTop) {
                binding.listView.scrollToPosition(0)
            }
        })

    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, which
     * registerForActivityResult requires.
     */
    internal val appReviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent: Intent? = result.data
            // Missing data or a missing extra counts as false, so no review is requested.
            if (intent?.getBooleanExtra("key_app_review", false) == true) {
                // アプリレビューが要求された場合の処理
                playerViewModel.requestAppReview(requireActivity())
            }
        }
    }
}
