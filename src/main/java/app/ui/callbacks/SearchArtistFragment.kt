/*
 * Shows local-artist search results in a fast-scroll list and keeps them in step with the query
 * held by the parent search pager. The query flows from the pager view model, which is shared with
 * the parent, into this fragment's own search view model. That model's result list, has-results
 * flag and query-changed event then drive three concatenated adapters: the results, a count header
 * and a footer. Each artist row gets its own keyed view model, whose event navigates through
 * LibraryNavigationAction, and every observer is tied to the view lifecycle.
 */
package app.ui.callbacks

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FastScrollBindingBase
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.MixedListAdapter
import app.ui.adapter.SingleItemAdapter
import app.viewmodel.ItemLocalArtistViewModel
import app.viewmodel.ItemLocalArtistViewModelFactory
import javax.inject.Inject
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalArtist
import jp.zenraren.android.player.model.artistKey
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchArtistViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

class SearchArtistFragment : PlaylistDetailFragmentBase() {

    /**
     * Passed into ItemLocalArtistViewModelFactory to build the view model for each artist row.
     */
    @Inject
    lateinit var itemLocalArtistViewModelFactory: ItemLocalArtistViewModel.ItemLocalArtistFactory

    // 親Fragmentと共有する
    val searchPagerViewModelLazy =
        viewModels<SearchPagerViewModel>(ownerProducer = { requireParentFragment() })

    // このfragment専用
    private val searchArtistViewModelLazy =
        viewModels<SearchArtistViewModel>(ownerProducer = { this })

    /**
     * No owner producer is given, so this model is scoped to this fragment; only the footer
     * adapter uses it.
     */
    private val playerViewModelLazy =
        viewModels<PlayerViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 検索語変更時の通知を受け取る
        searchPagerViewModelLazy.value.queryLiveData.observe(viewLifecycleOwner) {
            // Copies every query emitted by the parent into this fragment's search model, only
            // while the view exists.
            searchArtistViewModelLazy.value.searchQuery.value = it
        }

        // The non-null assertion throws if the view was not inflated as this binding type.
        val binding = DataBindingUtil.bind<FastScrollBindingBase>(view)!!

        // The number of items to display
        val headerCountValue = 1

        val footerAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModelLazy.value)
        // The footer stays hidden until a non-empty result list arrives.
        footerAdapter.setVisible(false)

        val mixedListAdapter = MixedListAdapter(viewLifecycleOwner)

        val headerAdapter = HeaderCountAdapter(viewLifecycleOwner, getString(2131952140), headerCountValue)
        // Adapter order sets row order: results first, then the header, then the footer.
        val adapter = ConcatAdapter(mixedListAdapter, headerAdapter, footerAdapter)

        binding.fastScrollView.also {
            it.layoutManager = LinearLayoutManager(requireActivity().applicationContext,
                RecyclerView.VERTICAL, false)
            it.adapter = adapter
            // With no item animator, replacing the whole list for a new query redraws it at once
            // instead of animating each change.
            it.setItemAnimator(null)
            it.setOnTouchListener(SearchPagerTouchListener(this))
            // The index bar takes its sections from the results adapter, so updateSections must
            // follow each setItems.
            it.setSectionIndexerAdapter(mixedListAdapter)
            it.setIndexbarMarginBottom(80)
        }

        // 検索結果表示とIndexBarの表示
        searchArtistViewModelLazy.value.hasResults.observe(viewLifecycleOwner) { isExistContents ->
            headerAdapter.setItemCount(if (isExistContents) 0 else headerCountValue)
            // Together with the line above: no results give the header one row and hide the index
            // bar, while results remove the header row and show the bar.
            binding.fastScrollView.setIndexBarVisibilityWithPadding(isExistContents)
        }

        // 検索結果
        searchArtistViewModelLazy.value.artistList.observe(viewLifecycleOwner) { list ->
            val sectionItemList = list.mapIndexed { index, item ->
                when (item) {
                    is LocalArtist -> {
                        // Each row model is keyed by artist key plus list index, so the same
                        // artist at the same position reuses its stored model across updates, and
                        // a moved artist gets a new one. For example, index 3 gives
                        // "<artistKey>_3".
                        val model = ViewModelProvider(this,
                            ItemLocalArtistViewModelFactory(itemLocalArtistViewModelFactory,
                                item)).get("${ artistKey(item) }_$index",
                            ItemLocalArtistViewModel::class.java).apply {
                            // 詳細画面へ移動する
                            artistEventLiveData.removeObservers(viewLifecycleOwner)
                            // Observers are cleared first so that a reused model does not collect
                            // several observers that each navigate on one event.
                            artistEventLiveData.observe(viewLifecycleOwner,
                                EventObserver(LibraryNavigationAction(this@SearchArtistFragment, 1)))
                        }
                        ListItem.LocalArtistItem(model)
                    }
                    else -> {
                        // Any item other than LocalArtist throws IllegalStateException and aborts
                        // the whole update.
                        error("Unknown")
                    }
                }
            }
            mixedListAdapter.setItems(sectionItemList)
            binding.fastScrollView.updateSections()
            // The footer is shown only while there is at least one result.
            footerAdapter.setVisible(list.isNotEmpty())
        }

        // 検索語入力後のスクロール
        searchArtistViewModelLazy.value.queryChanged.observe(viewLifecycleOwner, EventObserver { changed ->
            if (changed) {
                // Only a changed query moves the list back to its first row.
                binding.fastScrollView.scrollToPosition(0)
            }
        })
    }

}
