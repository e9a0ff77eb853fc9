/*
 * Shows the local artist library as a fast-scroll list with a search toolbar whose submit and
 * click events go to select and back handlers. An artist view model supplies the artist list and a
 * flag saying whether any artists exist. Each artist emission becomes per-row item view models,
 * obtained from this fragment's ViewModelProvider and wrapped as list items. These are diffed
 * against the adapter's current items, written into that list, and then the section index is
 * rebuilt. The list shows the artist rows first, then an empty-state row, then a play-all row.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.LocalArtistListAdapter
import app.ui.adapter.SingleItemAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.databinding.FastScrollBinding
import app.list.ListItemDiffCallback
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.artistKey
import jp.zenraren.android.player.ui.viewmodel.ArtistListViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.ui.callbacks.ArtistListBackHandler
import app.ui.callbacks.ArtistListClickListener
import app.ui.callbacks.ArtistListSelectHandler
import app.ui.callbacks.BaseArtistListFragment
import app.ui.callbacks.LibraryNavigationAction
import app.viewmodel.ItemLocalArtistViewModel
import app.viewmodel.ItemLocalArtistViewModelFactory
import app.viewmodel.SearchTextViewModel

class ArtistListFragment : BaseArtistListFragment(R.layout.fragment_fast_scroll) {
	@Inject lateinit var toolbarViewModelAssistedFactory: SearchTextViewModel.AssistedFactory
	@Inject lateinit var itemLocalArtistViewModelFactory: ItemLocalArtistViewModel.ItemLocalArtistFactory

	/**
	 * The factory lambda reads a lateinit injected field, so injection must have happened before
	 * the first access in onViewCreated, or the access throws.
	 */
	internal val toolbarViewModel by viewModels<SearchTextViewModel> {
		SearchTextViewModel.create(toolbarViewModelAssistedFactory, "アーティスト")
	}
	private val artistListViewModel by viewModels<ArtistListViewModel>()
	private val playerViewModel by viewModels<PlayerViewModel>()

	/**
	 * Null until onViewCreated binds the inflated view.
	 */
	var binding: FastScrollBinding? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "library_artist", viewLifecycleOwner.lifecycle)

		// The non-null assertion throws if the view cannot be bound as this binding type; setting
		// the lifecycle owner lets the empty-state layout follow the toolbar model's LiveData.
		binding = DataBindingUtil.bind<FastScrollBinding>(view)!!.apply {
			emptyStateBinding.setModel(toolbarViewModel)
			emptyStateBinding.lifecycleOwner = viewLifecycleOwner
			emptyStateBinding.toolbar.setNavigationOnClickListener(ArtistListClickListener(this@ArtistListFragment))
		}

		toolbarViewModel.submitted.observe(viewLifecycleOwner, EventObserver(ArtistListSelectHandler(this)))
		toolbarViewModel.clicks.observe(viewLifecycleOwner, EventObserver(ArtistListBackHandler(this)))

		val localArtistAdapter = LocalArtistListAdapter(viewLifecycleOwner)
		val playAllButtonAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)
		// Starts with one row, so the empty-state message shows until hasArtists reports that
		// artists exist.
		val emptyStateAdapter = HeaderCountAdapter(viewLifecycleOwner, getString(R.string.empty_state_no_items), 1)
		// Adapter order fixes the on-screen order: artists, then empty state, then play-all.
		val concatAdapter = ConcatAdapter(localArtistAdapter, emptyStateAdapter, playAllButtonAdapter)
		binding?.run {
			recyclerView.apply {
				layoutManager = LinearLayoutManager(requireActivity().applicationContext, RecyclerView.VERTICAL, false)
				adapter = concatAdapter
				itemAnimator = null
			}

			recyclerView.setSectionIndexerAdapter(localArtistAdapter)

			// For example, true sets the empty-state count to 0 and shows the index bar with
			// padding, while false shows one empty row and hides the bar.
			artistListViewModel.hasArtists.observe(viewLifecycleOwner) { isExistContents ->
				emptyStateAdapter.itemCount = if (isExistContents) 0 else 1
				recyclerView.setIndexBarVisibilityWithPadding(isExistContents)
			}

			// Keys look like the artist key plus "_3", so the same artist at the same position
			// gets its stored view model back, while a moved artist gets a new one.
			artistListViewModel.artistsLiveData.observe(viewLifecycleOwner) { itemArtistList ->
				val oldList = localArtistAdapter.items

				// ListItemリスト作成
				val listItems: List<ListItem> = itemArtistList.mapIndexed { index, localArtist ->
					// 表示用viewModel生成
					val viewModel: ItemLocalArtistViewModel = ViewModelProvider(
						this@ArtistListFragment,
						ItemLocalArtistViewModelFactory(itemLocalArtistViewModelFactory, localArtist)
					).get("${artistKey(localArtist)}_$index", ItemLocalArtistViewModel::class.java).apply {
						// A reused view model still has the observer from an earlier emission, so
						// removing it first keeps navigation events from being handled twice.
						artistEventLiveData.removeObservers(viewLifecycleOwner)
						artistEventLiveData.observe(viewLifecycleOwner, EventObserver(LibraryNavigationAction(this@ArtistListFragment, 1)))
					}
					// ListItem生成
					ListItem.LocalArtistItem(viewModel)
				}

				// DiffUtil.CallbackとしてListItemDiffCallbackを指定
				val diffCallback: DiffUtil.Callback = ListItemDiffCallback(oldList, listItems)
				// The diff is computed inside the observer, on the thread that delivers LiveData
				// updates.
				val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)

				diffResult.dispatchUpdatesTo(localArtistAdapter)
				// The list read from the adapter is cleared and refilled in place with the new
				// items.
				oldList.clear()
				oldList.addAll(listItems)
				// すべてのviewModelを確定してからインデックス生成
				recyclerView.updateSections()
			}
		}
	}

}
