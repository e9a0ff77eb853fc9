/*
 * Bottom-sheet screen that either creates a new playlist or edits an existing one; which one
 * depends on whether the id argument equals MyPlaylist.EMPTY's id. Contents come from two sources:
 * the navigation arguments at first creation, and the add-item screen's fragment result. Both are
 * appended to EditMyPlaylistViewModel, and its playlistItemsView list drives the rows. Each
 * emission of that list recomputes the header count, colour and flag, rebuilds one ItemViewModel
 * per entry, and switches the header between its empty and filled forms. Toolbar events save or
 * pop back, header and add-button events open the add-item screen, item events remove entries, and
 * a shared holder's events swap two entries.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.EmptyPlaceholderAdapter
import app.ui.adapter.MyPlaylistAdapter
import app.di3.autoCleared
import app.util.swapItems
import dagger.hilt.android.AndroidEntryPoint
import app.ui.qrreader.EventLiveDataHolder
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentEditMyPlaylistBinding
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.MyPlaylistListItem
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toMusicKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.viewmodel.EditMyPlaylistFragmentViewModel
import app.viewmodel.AccountListViewModelFactory
import app.viewmodel.ContentsTypeViewModelFactory
import app.viewmodel.HeaderEditMyPlaylistViewModel
import app.viewmodel.EditMyPlaylistItemViewModelFactory
import app.viewmodel.EditMyPlaylistViewModel
import app.viewmodel.ItemViewModel
import app.viewmodel.StringViewModel
import app.viewmodel.StringViewModelFactory
import app.viewmodel.TextEditViewModel

/**
 * Hilt injects the assisted factories below when the fragment attaches, so the lazily built view
 * models, first touched in onCreate, can already use them.
 */
@AndroidEntryPoint
class EditMyPlaylistBottomSheetDialogFragment : Hilt_EditMyPlaylistBottomSheetDialogFragment() {

    private val args: EditMyPlaylistBottomSheetDialogFragmentArgs by navArgs()
    private val myPlaylistId: Long by lazy { args.myPlaylistId }
    /**
     * A null name argument becomes an empty string.
     */
    private val myPlaylistName: String by lazy { args.myPlaylistName ?: "" }
    private val myPlaylistContentsType: ContentsType by lazy { args.myPlaylistContentsType }
    /**
     * A null contents argument becomes an empty list, so onCreate then appends nothing.
     */
    private val contentsList: List<Contents> by lazy { args.contentsList?.toList() ?: listOf() }

    @Inject
    lateinit var toolbarViewModelAssistedFactory: TextEditViewModel.Factory

    @Inject
    lateinit var editMyPlaylistViewModelAssistedFactory: EditMyPlaylistViewModel.EditMyPlaylistViewModelFactory
    @Inject
    lateinit var itemEditMyPlaylistItemViewModelFactory: ItemViewModel.Factory

    @Inject
    lateinit var HeaderEditMyPlaylistViewModelAssistedFactory: HeaderEditMyPlaylistViewModel.EditMyPlaylistViewModelFactory

    private var binding by autoCleared<FragmentEditMyPlaylistBinding>()

    /**
     * Holds the coroutine that builds rows for a long list, so the next list emission can cancel a
     * build that has not finished yet.
     */
    private var chunkJob: Job? = null

    /**
     * The title is the add text when the id equals the EMPTY sentinel, and the edit text
     * otherwise; the other two strings are the cancel and save labels.
     */
    private val toolbarViewModel by viewModels<TextEditViewModel> {
        TextEditViewModel.createFactory(
        toolbarViewModelAssistedFactory,

        getString(if (myPlaylistId == MyPlaylist.EMPTY.myPlaylistId) R.string.add_my_playlist else R.string.edit_my_playlist),
        getString(R.string.common_cancel),
        getString(R.string.common_save)
    ) }

    /**
     * The factory is chosen by contents type: MUSIC uses ContentsTypeViewModelFactory and VIDEO
     * uses AccountListViewModelFactory. Both wrap the same injected assisted factory.
     */
    val editMyPlaylistViewModel by viewModels<EditMyPlaylistViewModel> ({ this }) {
        when (myPlaylistContentsType) {
            ContentsType.MUSIC -> ContentsTypeViewModelFactory(
                editMyPlaylistViewModelAssistedFactory,
            )
            ContentsType.VIDEO -> AccountListViewModelFactory(
                editMyPlaylistViewModelAssistedFactory,
            )
        }
    }
    /**
     * The name hint and helper strings are chosen per contents type and passed to
     * HeaderEditMyPlaylistViewModel.create, together with the type, id and initial name.
     */
    val headerEditMyPlaylistViewModel by viewModels<EditMyPlaylistFragmentViewModel> ({ this }) {
        val playlistNameHint = when (myPlaylistContentsType) {
            ContentsType.MUSIC -> getString(R.string.edit_music_playlist_name_hint)
            ContentsType.VIDEO -> getString(R.string.edit_video_playlist_name_hint)
        }
        val playlistNameHelper = when (myPlaylistContentsType) {
            ContentsType.MUSIC -> getString(R.string.edit_music_playlist_name_info)
            ContentsType.VIDEO -> getString(R.string.edit_video_playlist_name_info)
        }
        HeaderEditMyPlaylistViewModel.create(
            HeaderEditMyPlaylistViewModelAssistedFactory,
            myPlaylistContentsType,
            myPlaylistId,
            myPlaylistName,
            playlistNameHint,
            playlistNameHelper
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate, before any view exists. A bundle without a
        // "contents_list" ArrayList is ignored.
        setFragmentResultListener("add_my_playlist_item") { _, bundle ->
            val items = bundle.getSerializable("contents_list") as? ArrayList<Contents> ?: return@setFragmentResultListener
            // Each delivered batch is capped at its first 3000 entries; for example, 3500 returned
            // contents append only 3000.
            editMyPlaylistViewModel.appendContents(items.take(3000))
        }
        // Items passed in through navigation arguments are appended once, when the fragment is first created.
        // A missing list appends nothing.
        if (savedInstanceState == null) editMyPlaylistViewModel.appendContents(contentsList.take(3000))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullBottomSheetDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated unattached; the binding is created from it in onViewCreated.
        return inflater.inflate(R.layout.fragment_edit_my_playlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before any observer below reads it, and it is only valid for
        // this view's lifetime.
        binding = FragmentEditMyPlaylistBinding.bind(view)
        binding.innerBinding.setViewModel(toolbarViewModel)
        // With the view lifecycle owner set, the toolbar layout's LiveData bindings stop updating
        // when the view is destroyed.
        binding.innerBinding.lifecycleOwner = viewLifecycleOwner

        // Observers use viewLifecycleOwner, so they detach when the view goes away and are
        // registered again when the view is recreated.
        editMyPlaylistViewModel.addedEventView.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(requireContext(), getString(R.string.create_my_playlist_finished), Toast.LENGTH_SHORT).show()
            dismiss()
        })
        // A saved edit of an existing playlist closes it too.
        editMyPlaylistViewModel.removedEventView.observe(viewLifecycleOwner, EventObserver { dismiss() })

        // The left (cancel) button posts confirmEvent, the right (save) one cancelEvent.
        toolbarViewModel.cancelEventLive.observe(viewLifecycleOwner, EventObserver {
            // 新規作成時は入力名が使えなければ既定の名前を使う
            val name: String? = if (myPlaylistId == MyPlaylist.EMPTY.myPlaylistId) {
                // Example for a new playlist: a title of "  " is blank, so ifBlank yields null and
                // the header's name hint is used instead.
                headerEditMyPlaylistViewModel.title.value?.ifBlank { null } ?: headerEditMyPlaylistViewModel.nameHint.value
            } else {
                headerEditMyPlaylistViewModel.title.value
            }
            // When the name is null or empty, nothing is saved, no review is requested, and the
            // sheet stays open.
            if (!name.isNullOrEmpty()) {
                if (myPlaylistId == MyPlaylist.EMPTY.myPlaylistId) {
                    editMyPlaylistViewModel.createMyPlaylist(name)
                } else {
                    editMyPlaylistViewModel.updateMyPlaylist(myPlaylistId, name)
                }
                editMyPlaylistViewModel.requestAppReview(requireActivity())
            }
        })

        toolbarViewModel.confirmEventLive.observe(viewLifecycleOwner, EventObserver {
            // Leaves the sheet by popping the back stack, without saving anything.
            findNavController().popBackStack()
        })

        headerEditMyPlaylistViewModel.saveClickedEvent.observe(viewLifecycleOwner, EventObserver {
            // Opens the add-item screen with the type, the id and the current entry count; the
            // count is 0 while the list has no value yet.
            findNavController().navigate(
                EditMyPlaylistBottomSheetDialogFragmentDirections.actionCreateMyPlaylistDetailFragmentToAddMyPlaylistItemFragment(
                    myPlaylistContentsType, myPlaylistId, editMyPlaylistViewModel.playlistItemsView.value?.size ?: 0)
            )
        })

        // The header adapter starts with the filled header. The list observer later replaces the
        // header and the content rows.
        val headerAdapter = MyPlaylistAdapter(viewLifecycleOwner, initialHeader = listOf(
            MyPlaylistListItem.HeaderEditMyPlaylist(headerEditMyPlaylistViewModel)))
        // A placeholder adapter is concatenated after the header adapter, so its rows always come
        // last.
        val adapter = ConcatAdapter(headerAdapter, EmptyPlaceholderAdapter())
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireActivity().applicationContext, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
            // Removing the item animator turns off change animations when rows are replaced in
            // bulk.
            itemAnimator = null
            // Attaching the header adapter's touch helper to this RecyclerView lets its rows
            // respond to touch gestures.
            headerAdapter.touchHelper.attachToRecyclerView(this)
        }

        EventLiveDataHolder.eventLiveData.observe(viewLifecycleOwner, EventObserver {
            // Each event carries a pair, and its first and second values are passed to swapItems
            // on the current list. Nothing happens while the list has no value.
            editMyPlaylistViewModel.playlistItemsView.value?.let { list ->
                list.swapItems(it.first, it.second)
            }
        })

        editMyPlaylistViewModel.removedIndexEventView.observe(viewLifecycleOwner, EventObserver {
            // Only the removed row is taken out of the adapter; the remaining rows are not
            // rebuilt. The header values are then recomputed from the list as it is now.
            headerAdapter.removeContent(it)
            val list = editMyPlaylistViewModel.playlistItemsView.value ?: listOf()
            // The count text is the size followed by a fixed suffix character; a missing list
            // counts as 0.
            headerEditMyPlaylistViewModel.contentsCount.value = "${list.size}\u66f2"
            // The threshold is inclusive: 2999 entries give the aux text colour and a false flag,
            // while 3000 give the icon colour and a true flag.
            headerEditMyPlaylistViewModel.selectedCount.value = if (list.size >= 3000) {
                ContextCompat.getColor(requireContext(),  R.color.local_content_icon_color)
            } else {
                ContextCompat.getColor(requireContext(),  R.color.text_aux_color)
            }
            headerEditMyPlaylistViewModel.isSubmitting.value = list.size >= 3000
        })

        // Each emission first cancels any unfinished chunked build, so an older list can never
        // replace the rows after a newer one has arrived.
        editMyPlaylistViewModel.playlistItemsView.observe(viewLifecycleOwner) { items ->
            chunkJob?.cancel()
            headerEditMyPlaylistViewModel.contentsCount.value = "${items.size}\u66f2"
            headerEditMyPlaylistViewModel.selectedCount.value = if (items.size >= 3000) {
                ContextCompat.getColor(requireContext(),  R.color.local_content_icon_color)
            } else {
                ContextCompat.getColor(requireContext(),  R.color.text_aux_color)
            }
            headerEditMyPlaylistViewModel.isSubmitting.value = items.size >= 3000

            // An empty list shows one add-button row and the empty header variant in place of item
            // rows.
            if (items.isEmpty()) {
                val addText = when (myPlaylistContentsType) {
                    ContentsType.MUSIC -> getString(R.string.add_music_playlist_item_hint)
                    ContentsType.VIDEO -> getString(R.string.add_video_playlist_item_hint)
                }
                // The StringViewModel is held in this fragment's store under the default class key
                // and carries the add-hint text. Its event opens the same add-item screen as the
                // header event does.
                val viewModel = ViewModelProvider(this, StringViewModelFactory(addText)).get(StringViewModel::class.java)
                viewModel.sharedTextEventLiveData.observe(viewLifecycleOwner, EventObserver {
                    findNavController().navigate(
                        EditMyPlaylistBottomSheetDialogFragmentDirections.actionCreateMyPlaylistDetailFragmentToAddMyPlaylistItemFragment(
                            myPlaylistContentsType, myPlaylistId, editMyPlaylistViewModel.playlistItemsView.value?.size ?: 0)
                    )
                })
                headerAdapter.replaceContents(listOf(MyPlaylistListItem.AddMyPlaylistItemButton(viewModel)))
                headerAdapter.updateHeaders(listOf(MyPlaylistListItem.HeaderEditMyPlaylistEmpty(headerEditMyPlaylistViewModel)))
            } else {
                // Lists longer than 300 are built in a coroutine. Lists of 300 or fewer are built
                // at once in the else branch.
                if (items.size > 300) {
                    // 大量データの場合はコルーチンで分割処理
                    chunkJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                        // items.size > 300 の場合は150件ずつに分割
                        val chunkSize = 150
                        // Rows are collected here and handed to the adapter in a single call, so a
                        // partly built list is never shown.
                        val epoxyItems = ArrayList<MyPlaylistListItem.EditMyPlaylistItem>()

                        // Example: 450 entries form three chunks of 150. After each chunk,
                        // delay(0L) yields the main thread, so other queued work runs between
                        // chunks.
                        items.chunked(chunkSize).forEach { chunk ->
                            chunk.forEach {
                                // 元の index を再現 (0から始まる)
                                val originalIndex = epoxyItems.size

                                val item = it.contents
                                val timestamp = it.timestamp
                                val itemViewModel = when (item) {
                                    is LocalMusic -> {
                                        // The key is the content key, the position and the
                                        // timestamp joined by underscores. A matching key returns
                                        // the existing ItemViewModel from this fragment's store; a
                                        // moved entry gets a new key and a new view model. Any
                                        // content that is neither LocalMusic nor LocalVideo
                                        // throws.
                                        ViewModelProvider(this@EditMyPlaylistBottomSheetDialogFragment, EditMyPlaylistItemViewModelFactory(itemEditMyPlaylistItemViewModelFactory, it))[item.toMusicKey() + "_" + originalIndex + "_" + timestamp, ItemViewModel::class.java]
                                    }
                                    is LocalVideo -> {
                                        ViewModelProvider(this@EditMyPlaylistBottomSheetDialogFragment, EditMyPlaylistItemViewModelFactory(itemEditMyPlaylistItemViewModelFactory, it))[item.buildVideoKey() + "_" + originalIndex + "_" + timestamp, ItemViewModel::class.java]
                                    }
                                    else -> { throw IllegalStateException("Unknown") }
                                }
                                subscribeToItemEvents(itemViewModel)
                                epoxyItems.add(MyPlaylistListItem.EditMyPlaylistItem(itemViewModel))
                            }
                            // 次のチャンクの前にUIスレッドへ制御を戻す
                            delay(0L)
                        }
                        // Stops here if this build was cancelled during the last yield, so a
                        // cancelled build never replaces the rows.
                        ensureActive()
                        headerAdapter.replaceContents(epoxyItems)
                        headerAdapter.updateHeaders(listOf(MyPlaylistListItem.HeaderEditMyPlaylist(headerEditMyPlaylistViewModel)))
                    }
                } else {
                    // Short lists are built synchronously with the same key scheme, using the
                    // index from mapIndexed as the position.
                    val epoxyItems = items.mapIndexed { index, it ->
                        val item = it.contents
                        val timestamp = it.timestamp

                        val itemViewModel = when (item) {
                            is LocalMusic -> {
                                ViewModelProvider(this@EditMyPlaylistBottomSheetDialogFragment, EditMyPlaylistItemViewModelFactory(itemEditMyPlaylistItemViewModelFactory, it))[item.toMusicKey() + "_" + index + "_" + timestamp, ItemViewModel::class.java]
                            }
                            is LocalVideo -> {
                                ViewModelProvider(this@EditMyPlaylistBottomSheetDialogFragment, EditMyPlaylistItemViewModelFactory(itemEditMyPlaylistItemViewModelFactory, it))[item.buildVideoKey() + "_" + index + "_" + timestamp, ItemViewModel::class.java]
                            }
                            else -> { throw IllegalStateException("Unknown") }
                        }
                        subscribeToItemEvents(itemViewModel)
                        MyPlaylistListItem.EditMyPlaylistItem(itemViewModel)
                    }
                    headerAdapter.replaceContents(epoxyItems)
                    headerAdapter.updateHeaders(listOf(MyPlaylistListItem.HeaderEditMyPlaylist(headerEditMyPlaylistViewModel)))
                }
            }
        }
    }
    /**
     * Each event from an item forwards that EditMyPlaylistItem to removeItem. This observer is
     * added on every rebuild, once for each ItemViewModel.
     */
    private fun subscribeToItemEvents(itemViewModel: ItemViewModel) {
        itemViewModel.itemEvents
            .observe(viewLifecycleOwner, EventObserver { musicItem: EditMyPlaylistItem ->
                editMyPlaylistViewModel.removeItem(musicItem)
            })
    }
}
