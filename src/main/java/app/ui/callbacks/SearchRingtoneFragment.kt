/*
 * Shows ringtone search results in a fast-scroll list built from three stacked adapters: music
 * rows, a count header and a single-item row. Observers on the search view model drive the list:
 * hasResults sets the header count and index bar, results rebuild the rows with one item view
 * model per position whose play and download events go to handler objects, and queryChanged
 * scrolls back to the top.
 */
package app.ui.callbacks

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import app.databinding.ComposeFastScrollBase
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.MixedListAdapter
import app.ui.adapter.SingleItemAdapter
import app.viewmodel.LocalMusicItemViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchRingtoneViewModel

@AndroidEntryPoint
class SearchRingtoneFragment : SearchRingtoneFragmentBase() {

    @Inject
    lateinit var itemLocalMusicViewModelFactory: LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory

    val mainActivityViewModel by activityViewModels< MainActivityForPlayerViewModel>()
    /**
     * Scoped to the parent fragment, so this page shares the query with its pager;
     * requireParentFragment throws if the fragment is not nested.
     */
    val searchPagerViewModel by viewModels<SearchPagerViewModel>(ownerProducer = { requireParentFragment() })
    val searchRingtoneViewModel by viewModels<SearchRingtoneViewModel>()
    private val playerViewModel by viewModels<PlayerViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must come from a data-binding layout, otherwise bind returns null and the !!
        // throws.
        val binding = DataBindingUtil.bind<ComposeFastScrollBase>(view)!!
        searchPagerViewModel.queryLiveData.observe(viewLifecycleOwner,Observer(::search))

        //singleItem用adapter
        val singleItemAdapter = SingleItemAdapter(viewLifecycleOwner,playerViewModel)
        // Starts hidden and is shown only once a results update is non-empty.
        singleItemAdapter.setVisible(false)

        //LocalMusicのadapter
        val adapter = MixedListAdapter(viewLifecycleOwner)
        val countAdapter = HeaderCountAdapter(viewLifecycleOwner,getString(R.string.title_local_music),1)

        // ConcatAdapter shows rows in this order: music rows first, then the count adapter, then
        // the single item.
        val adapters = arrayOf(adapter, countAdapter,singleItemAdapter)

        val concatAdapter = ConcatAdapter(*adapters)
        val recyclerView = binding.scrollRecyclerView.apply {
            this.adapter = concatAdapter
            itemAnimator = null//updateの時アニメーションをオフにする
            setOnTouchListener(SearchRingtonePagerTouchListener(this@SearchRingtoneFragment))

        }
        // Only the music adapter feeds the section index, so index bar sections come from the
        // result rows alone.
        recyclerView.setSectionIndexerAdapter(adapter)
        recyclerView.setIndexbarMarginBottom(80)
        searchRingtoneViewModel.hasResults.observe(viewLifecycleOwner,Observer {
            val isExistContents = it
            // With results the count adapter gets 0 items; with none it gets 1, so exactly one
            // count row shows when the list is empty.
            countAdapter.setItemCount(0.takeIf { isExistContents }?:1)
            binding.scrollRecyclerView.setIndexBarVisibilityWithPadding(isExistContents)})

        searchRingtoneViewModel.results.observe(viewLifecycleOwner,Observer {
            val results = it
            val list =  results.mapIndexed{ pos, music ->
                when(music) {
                    is LocalMusic -> {
                        // one view model per list position, keyed by music and index
                        val itemViewModel = ViewModelProvider(
                            this@SearchRingtoneFragment,
                            LocalMusicItemViewModel.createFactory(itemLocalMusicViewModelFactory, music)
                        ).get("${music.toMusicKey()}_$pos", LocalMusicItemViewModel::class.java)

                        ListItem.LocalMusicItem(itemViewModel.apply {

                            // The play handler gets pos, so it knows which list position was
                            // tapped.
                            this.debouncedPlayEvent.observe(viewLifecycleOwner,EventObserver(PlayMusicFromListAction(this@SearchRingtoneFragment,pos)))
                            this.debouncedDownloadEvent.observe(viewLifecycleOwner,EventObserver(MusicSelectionHandler(this@SearchRingtoneFragment)))
                    })}
                    else -> error("Unknown")
                }
            }
            adapter.setItems(list)
            // Sections are recomputed after setItems so the index matches the new list.
            binding.scrollRecyclerView.updateSections()

            singleItemAdapter.setVisible(results.isNotEmpty())
        })
        searchRingtoneViewModel.queryChanged.observe(viewLifecycleOwner,EventObserver {
            val changed  = it

            // Jumps to the top only when the event carries true.
            if(changed)binding.scrollRecyclerView.scrollToPosition(0)
        })

    }
    private fun search(query:String?){

        if (query == null || query.length < 2) {
            return
        }

    }


}
