/*
 * Shows playlist search results in a vertical list. Query changes come from the
 * SearchPagerViewModel shared with the parent fragment. Each result from SearchMyPlaylistViewModel
 * becomes a fragment-scoped MyPlaylistItemViewModel, wrapped as a MyPlaylistListItem.MyPlaylist
 * row. A ConcatAdapter puts those rows ahead of a SingleItemAdapter row that shows only when
 * results exist. Each item's delete and refresh events are routed to PlayerSelectionHandler and
 * PlaylistDetailNavigator, and a changed event scrolls back to the top.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.Observer
import androidx.databinding.DataBindingUtil
import app.ui.adapter.MyPlaylistAdapter
import app.ui.adapter.SingleItemAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.BaseHiltFragmentOne
import app.ui.callbacks.FragmentCallback
import app.ui.callbacks.PlayerSelectionHandler
import app.ui.callbacks.PlaylistDetailNavigator
import app.ui.callbacks.SearchPagerTouchListener
import app.di3.autoCleared
import app.databinding.RecyclerBinding2
import javax.inject.Inject
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.MyPlaylistListItem
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel
import app.viewmodel.MusicViewModelFactory
import app.viewmodel.MyPlaylistItemViewModel
import app.viewmodel.MyPlaylistViewModelFactory
import app.viewmodel.SearchMyPlaylistViewModel
import app.viewmodel.VideoViewModelFactory

class SearchMyPlaylistFragment : BaseHiltFragmentOne() {

    companion object

    /**
     * Passed to MusicViewModelFactory or VideoViewModelFactory, so it must be injected before
     * searchMyPlaylistViewModel is first read.
     */
    @Inject
    lateinit var searchMyPlaylistViewModelAssistedFactory: SearchMyPlaylistViewModel.SearchMyPlaylistViewModelFactory
    /**
     * Used once per search result to build that row's MyPlaylistItemViewModel.
     */
    @Inject
    internal lateinit var itemMyPlaylistViewModelAssistedFactory: MyPlaylistItemViewModel.MyPlaylistDetailViewModelFactory

    // 親フラグメントと共有する SearchPagerViewModel
    val searchPagerViewModel: SearchPagerViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    // 引数のコンテンツ種別（未指定の場合は MUSIC）
    val contentsType: ContentsType by lazy {
        // A stored value of another type also falls back to MUSIC, because the safe cast yields
        // null.
        arguments?.getSerializable("key_contents_type") as? ContentsType ?: ContentsType.MUSIC
    }

    // contentsTypeに対応するViewModelを生成する
    // assistedFactoryを使用
    val searchMyPlaylistViewModel: SearchMyPlaylistViewModel by viewModels {
        // The when has no else branch, so any new ContentsType value needs its own factory branch
        // here.
        when(contentsType) {
            ContentsType.MUSIC -> MusicViewModelFactory(searchMyPlaylistViewModelAssistedFactory)
            ContentsType.VIDEO -> VideoViewModelFactory(searchMyPlaylistViewModelAssistedFactory)
        }
    }

    /**
     * Scoped to this fragment and handed to SingleItemAdapter.
     */
    private val playerViewModel: PlayerViewModel by viewModels()

    private var binding: RecyclerBinding2 by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        searchPagerViewModel.queryLiveData
            .observe(viewLifecycleOwner, Observer(FragmentCallback(this, 2)))

        // セットアップ完了後にバインディングを保持する
        binding = DataBindingUtil.bind<RecyclerBinding2>(view)!!.apply {
            val myPlaylistAdapter = MyPlaylistAdapter(
                viewLifecycleOwner
            )
            val singleItemAdapter = SingleItemAdapter(
                viewLifecycleOwner,
                playerViewModel
            ).apply {
                // Hidden at first, so the extra row appears only after a non-empty result arrives.
                setVisible(false)
            }

            val concatAdapter = ConcatAdapter(myPlaylistAdapter, singleItemAdapter)
            recyclerView.layoutManager = LinearLayoutManager(
                requireActivity().applicationContext,
                RecyclerView.VERTICAL,
                false
            )
            recyclerView.adapter = concatAdapter
            // アイテムアニメーションを無効化する
            recyclerView.itemAnimator = null

            recyclerView.setOnTouchListener(SearchPagerTouchListener(this@SearchMyPlaylistFragment))

            searchMyPlaylistViewModel.results.observe(viewLifecycleOwner) {
                // Keys combine the item and its index, for example two items give "<item>_0" and
                // "<item>_1". An unchanged item at the same index reuses its stored view model,
                // and the factory runs only for new keys.
                val initialPlaylistList = it.mapIndexed { index, myPlaylistListItem ->
                    ViewModelProvider(
                        this@SearchMyPlaylistFragment,
                        MyPlaylistViewModelFactory(itemMyPlaylistViewModelAssistedFactory, myPlaylistListItem)
                    )[
                        "${myPlaylistListItem}_${index}",
                        MyPlaylistItemViewModel::class.java
                    ].apply {

                        // A reused view model keeps its earlier observers, so they are removed
                        // first to avoid duplicate handling on each results update.
                        deleteEventView.removeObservers(viewLifecycleOwner)
                        refreshEventView.removeObservers(viewLifecycleOwner)
                        deleteEventView.observe(
                            viewLifecycleOwner,
                            EventObserver(PlayerSelectionHandler(this@SearchMyPlaylistFragment, 2))
                        )
                        refreshEventView.observe(
                            viewLifecycleOwner,
                            EventObserver(PlaylistDetailNavigator(this@SearchMyPlaylistFragment))
                        )
                    }.let { itemViewModel ->
                        MyPlaylistListItem.MyPlaylist(itemViewModel)
                    }
                }
                myPlaylistAdapter.replaceContents(initialPlaylistList)

                // プレイリストが1件以上ある場合のみ表示する
                singleItemAdapter.setVisible(it.isNotEmpty())
            }
            searchMyPlaylistViewModel.changed.observe(
                viewLifecycleOwner,
                EventObserver {
                    // Only a true value scrolls to the first row, and false is ignored.
                    if (it) (recyclerView.scrollToPosition(0))
                }
            )
        }
    }
}
