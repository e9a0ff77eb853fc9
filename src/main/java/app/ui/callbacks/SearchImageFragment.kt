/*
 * Shows image search results as a scrolling list, with an error dialog screen drawn in Compose
 * above it. The query held by the parent fragment's view model is copied into the search view
 * model. Each emitted result list is turned into per-item view models and passed to a concatenated
 * RecyclerView adapter, made of the results, an empty-state header and one trailing item. Every
 * observer is tied to the view's lifecycle, so observation stops when the view is destroyed and
 * starts again when it is recreated.
 */
package app.ui.callbacks

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.databinding.ComposeListBinding
import app.domain.PakImageUseCase
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.MixedListAdapter
import app.ui.adapter.SingleItemAdapter
import app.viewmodel.LocalImageViewModel
import app.viewmodel.LocalImageViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.toCacheKey
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchImageViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel
import kotlinx.coroutines.launch

/**
 * Fragment that shows the list of images found by the search.
 */
@AndroidEntryPoint
class SearchImageFragment : VideoListFragmentBase() {

    /**
     * Combined with each result in LocalImageViewModelFactory to build that row's view model.
     */
    @Inject lateinit var itemLocalImageViewModelFactory: LocalImageViewModel.LocalImageViewModelFactory

    @Inject lateinit var fragmentDependencies: PakImageUseCase

    /**
     * Scoped to the parent fragment, so sibling pages read the same query; requireParentFragment
     * throws if this fragment has no parent.
     */
    val searchPagerViewModel: SearchPagerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    val searchImageViewModel: SearchImageViewModel by viewModels()

    val playerViewModel: PlayerViewModel by viewModels()

    /**
     * The same instance feeds both the event coroutine and the Compose screen, so events handled
     * there reach the dialog UI.
     */
    val searchImageListViewModel: ErrorDialogScreenViewModel by viewModels { ErrorDialogViewModelFactory() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view must be inflated from the ComposeListBinding layout; otherwise bind returns
        // null and the assertion throws.
        val binding = DataBindingUtil.bind<ComposeListBinding>(view)!!
        with(binding) {
            // setup observers
            with(searchPagerViewModel) {
                queryLiveData.observe(viewLifecycleOwner) { query ->
                    searchImageViewModel.queryFlow.value = query
                }
            }
            val dialogViewModel = searchImageListViewModel
            // Runs in the view lifecycle scope, so the coroutine is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                SearchImageEventsCoroutine(
                    fragment = this@SearchImageFragment,
                    viewModel = dialogViewModel,
                    hostFragment = this@SearchImageFragment
                )()
            }


            // Setup the compose view
            composeView.apply {
                // Keeps the composition alive until the view tree's lifecycle is destroyed,
                // matching the observers below.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ErrorDialogScreen(viewModel = searchImageListViewModel)
                }
            }
            val mixedListAdapter = MixedListAdapter(viewLifecycleOwner)
            val singleItemAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel).apply {
                // Hidden until a non-empty result list arrives.
                setVisible(false)
            }
            // The count starts at 1, so the empty-contents message shows until hasResults reports
            // otherwise.
            val headerAdapter = HeaderCountAdapter(viewLifecycleOwner, getString(R.string.no_contents_for_picture_list), 1)

            // Rows appear in this order: the results, then the header, then the single item.
            val listAdapter = ConcatAdapter(mixedListAdapter, headerAdapter, singleItemAdapter)
            fastScrollList.apply {
                val linearLayoutManager = LinearLayoutManager(context)
                layoutManager = linearLayoutManager
                adapter = listAdapter
                setOnTouchListener(SearchImagePagerTouchListener(this@SearchImageFragment))
                setSectionIndexerAdapter(mixedListAdapter)
            }

            // The header is shown only while there is nothing to list
            searchImageViewModel.hasResults.observe(viewLifecycleOwner) { isExistContents ->
                headerAdapter.setItemCount(if (isExistContents) 0 else 1)
                // The index bar and its padding show only when there are results.
                fastScrollList.setIndexBarVisibilityWithPadding(isExistContents)
            }

            searchImageViewModel.results
                .observe(viewLifecycleOwner) { imageList ->
                    val videoItems = imageList.mapIndexed { index, video ->
                        val factory = LocalImageViewModelFactory(itemLocalImageViewModelFactory, video)
                        // The key joins the cache key with the position, so the same video at the
                        // same index gets the same instance back on later emissions, while a
                        // duplicate video at index 0 and at index 1 gets two.
                        val viewModel = ViewModelProvider(this@SearchImageFragment, factory)
                            .get("${video.toCacheKey()}_$index", LocalImageViewModel::class.java)
                            .apply {
                                // A reused view model still carries the observers added on the
                                // previous emission, so they are removed first to avoid a second,
                                // duplicate observer.
                                showEventData.removeObservers(viewLifecycleOwner)
                                debouncedAction.removeObservers(viewLifecycleOwner)
                                showEventData.observe(viewLifecycleOwner, EventObserver(LocalAlbumDetailHandler(this@SearchImageFragment, 2)))
                                debouncedAction.observe(viewLifecycleOwner,
                                    EventObserver(ImageNavigationLambda(this@SearchImageFragment))
                                )
                            }
                        ListItem.LocalImageSingleLineItem(viewModel)
                    }
                    mixedListAdapter.setItems(videoItems)
                    // Sections come from mixedListAdapter, so they are rebuilt after its items are
                    // replaced.
                    fastScrollList.updateSections()

                    // The trailing item shows only when the list is non-empty.
                    singleItemAdapter.setVisible(imageList.isNotEmpty())
                }

            searchImageViewModel.queryChanged.observe(viewLifecycleOwner, EventObserver { changed ->
                if (changed) {
                    // A new query resets the list to the top instead of keeping the old scroll
                    // offset.
                    fastScrollList.scrollToPosition(0)
                }
            })
        }
    }


}
