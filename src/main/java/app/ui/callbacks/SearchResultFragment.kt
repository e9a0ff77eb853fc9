/*
 * Shows album search results for the query held by the parent fragment's view model. The query is
 * copied into a fragment-scoped search view model. That model's result list, result flag and
 * query-change event drive a concatenated adapter of album rows, an empty-state header and a
 * trailing item. Each album row gets its own view model, and its navigation events are wired to
 * this fragment.
 */
package app.ui.callbacks

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FastScrollBinding
import app.music.local.NavigationHandler
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.MixedListAdapter
import app.ui.adapter.SingleItemAdapter
import app.viewmodel.AlbumViewModel
import app.viewmodel.LocalAlbumViewModelFactory
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchAlbumViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

class SearchResultFragment : SettingsFragmentBase() {

    /**
     * Scoped to the parent fragment, so every result page under the same parent reads one shared
     * query.
     */
    val searchPagerViewModel: SearchPagerViewModel by viewModels({ requireParentFragment() })

    @Inject
    lateinit var itemLocalAlbumViewModelFactory: AlbumViewModel.Factory

    private val searchAlbumViewModel: SearchAlbumViewModel by viewModels()
    private val playerViewModel: PlayerViewModel by viewModels()

    private var binding: FastScrollBinding? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding = DataBindingUtil.bind<FastScrollBinding>(view)!!.also { binding ->
            searchPagerViewModel.queryLiveData.observe(viewLifecycleOwner) { query -> searchAlbumViewModel.searchQuery.value = query }

            val albumAdapter = MixedListAdapter(viewLifecycleOwner)

            val otherAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel).apply {
                setVisible(false)
            }

            val albumCountAdapter = HeaderCountAdapter(viewLifecycleOwner, getString(R.string.no_contents_for_album_list), 1)

            // Adapter order fixes row order: album rows first, then the empty-state header, then
            // the trailing item.
            val concatAdapter = ConcatAdapter(albumAdapter, albumCountAdapter, otherAdapter)

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = concatAdapter
                setOnTouchListener(SearchPagerTouchListener(this@SearchResultFragment))
                setSectionIndexerAdapter(albumAdapter)
            }

            // The header shows its single empty-state row only when there are no results: false
            // gives item count 1, true gives 0.
            searchAlbumViewModel.hasResults.observe(viewLifecycleOwner) { isExistContents ->
                albumCountAdapter.setItemCount(if (isExistContents) 0 else 1)
                binding.recyclerView.setIndexBarVisibilityWithPadding(isExistContents)
            }

            searchAlbumViewModel.albumList.observe(viewLifecycleOwner) { models ->
                albumAdapter.setItems(models.mapIndexed { index, local ->
                    val albumViewModelKey = "${albumKey(local)}_$index"
                    ViewModelProvider(this, LocalAlbumViewModelFactory(itemLocalAlbumViewModelFactory, local)).get(albumViewModelKey, AlbumViewModel::class.java).also { viewModel ->
                        viewModel.openAlbumEventData.removeObservers(viewLifecycleOwner)
                        viewModel.detailEventData.removeObservers(viewLifecycleOwner)
                        viewModel.openAlbumEventData.observe(viewLifecycleOwner, EventObserver(NavigationHandler(this, 3)))
                        viewModel.detailEventData.observe(viewLifecycleOwner, EventObserver(LocalAlbumNavigationAction(this)))
                    }.let {
                        ListItem.LocalAlbumSingleLineItem(it)
                    }
                })
                // The fast-scroll sections are refreshed only after the new items are set, so they
                // match the current list.
                binding.recyclerView.updateSections()
                // The trailing item appears only when at least one album is listed.
                otherAdapter.setVisible(models.isNotEmpty())
            }

            searchAlbumViewModel.queryChanged.observe(viewLifecycleOwner, EventObserver {
                // Returns to the top only when the event carries true.
                if (it) {
                    binding.recyclerView.scrollToPosition(0)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }
}
