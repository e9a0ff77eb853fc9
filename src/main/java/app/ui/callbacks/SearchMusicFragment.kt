/*
 * Shows music search results for the query typed in the parent fragment. The query arrives through
 * the parent's SearchPagerViewModel and is pushed into this fragment's SearchMusicViewModel, whose
 * LiveData outputs drive a recycler view. That view concatenates three adapters: the result rows,
 * a one-row empty-results message and a player item. Error dialogs are rendered by a Compose view
 * that shares one fragment-scoped view model with a collector that reacts to dialog answers. Every
 * observer and coroutine is tied to viewLifecycleOwner, so all of it is set up again each time the
 * view is recreated.
 */
package app.ui.callbacks

import androidx.databinding.DataBindingUtil
import jp.zenraren.android.player.R
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.ConcatAdapter
import app.databinding.ComposeFastScrollBase
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.MixedListAdapter
import app.ui.adapter.SingleItemAdapter
import app.viewmodel.LocalMusicItemViewModel
import javax.inject.Inject
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchMusicViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel
import kotlinx.coroutines.launch

/**
 * ミュージック検索画面。
 *
 * 検索ボックスにキーワードを入力すると、 ミュージックの検索が行われ、その結果が表示される。
 */
class SearchMusicFragment : LibraryPakAlbumListFragmentBase() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion throws if the view was not inflated from a layout bound to
        // ComposeFastScrollBase.
        val binding = DataBindingUtil.bind<ComposeFastScrollBase>(view)!!

        // Each new query from the parent fragment replaces the queryFlow value, which the search
        // view model reacts to.
        searchPagerViewModel.queryLiveData.observe(viewLifecycleOwner) { query ->
            searchMusicViewModel.queryFlow.value = query
        }
        // The collector is cancelled when the view is destroyed; events for other dialog ids, or
        // non-positive answers, are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            errorDialogViewModel.events.collect { event ->
                // A positive answer on the PAK error dialog (206) opens the PAK download screen.
                if (event is ErrorDialogScreenViewModel.DialogEvent.Positive && event.dialogId == 206) {
                    // Navigation goes through the activity's nav host controller, not this
                    // fragment's own controller.
                    requireActivity().findNavController(R.id.nav_host_fragment)
                        .navigate(NavDeepLinkRequest.Builder.fromUri(Uri.parse("zenraren://download/pak")).build())
                }
            }
        }

        binding.composeView.apply {
            // Tying disposal to the view tree lifecycle ends the composition along with the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ErrorDialogScreen(errorDialogViewModel)
            }
        }

        // The player row stays hidden until a non-empty result list arrives in the results
        // observer below.
        val singleItemAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)
        singleItemAdapter.setVisible(false)

        // Musicアイテムを表示するアダプターを作成
        val mixedListAdapter = MixedListAdapter(viewLifecycleOwner)

        // 検索結果がない時のメッセージを表示するアダプターを作成
        val headerAdapter = HeaderCountAdapter(viewLifecycleOwner, getString(R.string.no_contents_for_music_list), 1)

        // Musicの一覧、結果なしのメッセージ、プレイヤー用のアイテムを連結したConcatAdapterを作成
        val concatAdapter = ConcatAdapter(
            mixedListAdapter,
            headerAdapter,
            singleItemAdapter
        )

        binding.scrollRecyclerView.apply {
            adapter = concatAdapter
            itemAnimator = null
            setOnTouchListener(SearchTouchListener(this@SearchMusicFragment))
            // Section indexing reads only the result rows, which is why updateSections is called
            // after every setItems.
            setSectionIndexerAdapter(mixedListAdapter)
            setIndexbarMarginBottom(80)
        }

        // 検索結果がない時は「結果がありません」を表示するようにする
        searchMusicViewModel.hasResults.observe(viewLifecycleOwner) { isExistContents ->
            headerAdapter.setItemCount(if (isExistContents) 0 else 1)
            // With results the message row count becomes 0 and the index bar is shown; with none
            // the count is 1 and the bar is hidden.
            binding.scrollRecyclerView.setIndexBarVisibilityWithPadding(isExistContents)
        }

        // 検索結果を表示する
        searchMusicViewModel.results.observe(viewLifecycleOwner) { items ->
            // LocalMusicのアイテムをListに変換
            val list = items.mapIndexed { index, musics ->
                when (musics) {
                    is LocalMusic -> ListItem.LocalMusicItem(
                        ViewModelProvider(
                            this,
                            LocalMusicItemViewModel.createFactory(
                                itemLocalMusicViewModelFactory,
                                musics
                            )
                        )["${musics.toMusicKey()}_$index", LocalMusicItemViewModel::class.java].apply {
                            // The provider key is the music key plus the list index, so the same
                            // song at the same position across updates returns the existing view
                            // model. For example, a song kept at index 3 reuses the "<key>_3"
                            // instance. Old observers are removed first; otherwise each update
                            // would add another observer and the handlers would run more than
                            // once.
                            debouncedPlayEvent.removeObservers(viewLifecycleOwner)
                            debouncedDownloadEvent.removeObservers(viewLifecycleOwner)
                            messageLiveData.removeObservers(viewLifecycleOwner)
                            debouncedPlayEvent.observe(viewLifecycleOwner, EventObserver(
                                MusicSearchSelectHandler(this@SearchMusicFragment, index, this@SearchMusicFragment)))
                            debouncedDownloadEvent.observe(viewLifecycleOwner, EventObserver(
                                LocalMusicSelectionHandler(this@SearchMusicFragment)))
                            messageLiveData.observe(viewLifecycleOwner, EventObserver(
                                ErrorMessageHandler(this@SearchMusicFragment)))
                        }
                    )

                    else -> throw IllegalStateException("Unknown")
                }
            }

            // LocalMusicのアイテムをアダプターにセットする
            mixedListAdapter.setItems(list)
            binding.scrollRecyclerView.updateSections()
            // The player row is shown only when the search returned at least one item.
            val hasContents = items.isNotEmpty()
            singleItemAdapter.setVisible(hasContents)
        }

        // クエリが入力されたら一覧の先頭まで移動する
        searchMusicViewModel.queryChanged.observe(viewLifecycleOwner, EventObserver { shouldScroll ->
            if (shouldScroll) {
                // Scrolling happens only when the event carries true.
                binding.scrollRecyclerView.scrollToPosition(0)
            }
        })
    }

    /**
     * Scoped to this fragment, so search state is kept per fragment instance.
     */
    val searchMusicViewModel: SearchMusicViewModel by viewModels(ownerProducer = { this })

    /**
     * Shared with the parent fragment; requireParentFragment throws if this fragment has no
     * parent.
     */
    val searchPagerViewModel: SearchPagerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    val playerViewModel: PlayerViewModel by viewModels(ownerProducer = { this })

    val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()

    /**
     * Must be injected before the first results update, because the results observer reads it to
     * build each item view model.
     */
    @Inject
    lateinit var itemLocalMusicViewModelFactory: LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory

    /**
     * A single fragment-scoped instance feeds both ErrorDialogScreen and the event collector, so
     * answers given in the dialog reach that collector.
     */
    val errorDialogViewModel: ErrorDialogScreenViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer =  { ErrorDialogViewModelFactory() }
    )
}
