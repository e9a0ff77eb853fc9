/*
 * Shows a bottom sheet for adding the contents held in the activity-scoped
 * ContentsTransferViewModel to one of the user's playlists, or for starting a new one. The
 * contents type from the navigation arguments picks both the list view model's factory and the
 * screen name that is logged. Each emitted playlist becomes a row backed by its own
 * MyPlaylistItemViewModel, whose event asks the list view model to add the contents. The list view
 * model's toggleResult then reports the outcome: an error shows a blocking alert, and anything
 * else shows a toast, clears the shared contents and leaves the sheet. A fixed header row instead
 * hands up to 3000 contents to the create-playlist sheet.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerBindingBase
import app.di3.MainNavDirections
import app.di3.autoCleared
import app.ui.adapter.MyPlaylistAdapter
import app.viewmodel.VideoMyPlaylistListViewModelProviderFactory
import app.viewmodel.MusicPlaylistViewModelFactory
import app.viewmodel.MyPlaylistItemViewModel
import app.viewmodel.MyPlaylistListViewModel
import app.viewmodel.MyPlaylistViewModelFactory
import app.viewmodel.SearchWordViewModel
import app.viewmodel.TextEditViewModel
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.MyPlaylistListItem
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel

@AndroidEntryPoint
class MyPlaylistBottomSheetDialogFragment : Hilt_MyPlaylistBottomSheetDialogFragment() {
    @Inject lateinit var toolbarViewModelAssistedFactory: TextEditViewModel.Factory
    @Inject lateinit var myPlaylistListViewModelAssistedFactory: MyPlaylistListViewModel.ContentsViewModelFactory
    @Inject lateinit var itemMyPlaylistViewModelAssistedFactory: MyPlaylistItemViewModel.MyPlaylistDetailViewModelFactory

    private val navArgs: MyPlaylistBottomSheetDialogFragmentArgs by navArgs()
    /**
     * Resolved lazily because navArgs reads the fragment's arguments, which exist only after
     * construction.
     */
    private val myPlaylistContentsType: ContentsType by lazy {
        ContentsType.fromValue(navArgs.contentsType)
    }

    private val contentsTransferViewModel: ContentsTransferViewModel by activityViewModels()
    /**
     * Snapshot taken on first read; later changes to the shared contents are not seen here, and a
     * null value becomes an empty list.
     */
    private val contentsList: List<Contents> by lazy { contentsTransferViewModel.contents.value.orEmpty() }

    private var binding: RecyclerBindingBase by autoCleared()
    private val toolbarViewModel: TextEditViewModel by viewModels {
        TextEditViewModel.createFactory(
            toolbarViewModelAssistedFactory, getString(R.string.library_add_playlist),
            getString(R.string.common_cancel), ""
        )
    }

    /**
     * This when has no else branch, so any new ContentsType value needs a branch here and in the
     * screen name below.
     */
    private val myPlaylistListViewModel: MyPlaylistListViewModel by viewModels {
        when (myPlaylistContentsType) {
            ContentsType.MUSIC -> MusicPlaylistViewModelFactory(myPlaylistListViewModelAssistedFactory)
            ContentsType.VIDEO -> VideoMyPlaylistListViewModelProviderFactory(myPlaylistListViewModelAssistedFactory)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullBottomSheetDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.recycler_with_toolbar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            when (myPlaylistContentsType) {
                ContentsType.MUSIC -> "add_to_music_playlist_from_context_menu"
                ContentsType.VIDEO -> "add_to_video_playlist_from_context_menu"
            },
            viewLifecycleOwner.lifecycle
        )

        RecyclerBindingBase.bind(view).apply {
            innerBinding.viewModel = toolbarViewModel
            innerBinding.lifecycleOwner = viewLifecycleOwner
            // INVISIBLE hides the subtitle but keeps its space in the toolbar layout.
            innerBinding.subtitleText.visibility = View.INVISIBLE

            // A non-null error message takes priority over isSuccess; that alert can't be
            // cancelled and closes the sheet only through its OK button.
            myPlaylistListViewModel.toggleResult.observe(viewLifecycleOwner, EventObserver { (isSuccess, errorMessage) ->
                if (errorMessage != null) {
                    AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setTitle(R.string.dialog_playlist_update_failure_title)
                        .setMessage(getString(R.string.dialog_playlist_update_failure_message, errorMessage))
                        .setPositiveButton(android.R.string.ok, { _, _ -> dismiss() })
                        .setCancelable(false)
                        .show()
                } else {
                    val toastMessage = if (isSuccess) R.string.playlist_update_success else R.string.playlist_update_failure
                    Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
                    // Empties the activity-scoped list so the handed-over contents are not kept
                    // there after this screen finishes.
                    contentsTransferViewModel.contents.value = listOf()
                    findNavController().popBackStack()
                }
            })

            // The toolbar's confirm event closes the sheet without adding anything.
            toolbarViewModel.confirmEventLive.observe(viewLifecycleOwner, EventObserver { dismiss() })

            val searchWordViewModel2 = SearchWordViewModel(requireContext().getString(R.string.library_create_playlist))
            searchWordViewModel2.debouncedEvents.observe(viewLifecycleOwner, EventObserver {
                val myPlaylistContentsType = myPlaylistContentsType
                // Caps what is handed to the new-playlist screen, so a selection of 4500 items
                // passes only the first 3000.
                val contentsList3000 = contentsList.take(3000)
                // This sheet is popped first, so the create sheet takes its place instead of
                // stacking above it.
                findNavController().popBackStack()
                findNavController().navigate(MainNavDirections.CreateMyPlaylistDetailSheetDirections(
                    myPlaylistContentsType, -1, null, contentsList3000.toTypedArray()))
            })

            val headerAdapter = MyPlaylistAdapter(viewLifecycleOwner, listOf(
                MyPlaylistListItem.AddNewMyPlaylist(searchWordViewModel2)
            ))
            // ConcatAdapter shows the single header row above these playlist rows.
            val contentsAdapter = MyPlaylistAdapter(viewLifecycleOwner)
            val concatAdapter = ConcatAdapter(headerAdapter, contentsAdapter)

            recyclerView.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
            recyclerView.adapter = concatAdapter
            // A null animator means list updates apply without change animations.
            recyclerView.itemAnimator = null

            myPlaylistListViewModel.playlists.observe(viewLifecycleOwner, {
                // View models live in the fragment's store under the key "<playlist>_<index>". The
                // same playlist at the same position reuses its view model across updates and view
                // recreation, and the factory runs only for a new key.
                val items = it.mapIndexed { index, myPlaylist ->
                    // Keyed by playlist and position so each row gets its own ViewModel.
                    ViewModelProvider(this@MyPlaylistBottomSheetDialogFragment,
                        MyPlaylistViewModelFactory(itemMyPlaylistViewModelAssistedFactory, myPlaylist))
                        .get("${myPlaylist}_$index", MyPlaylistItemViewModel::class.java).apply {
                            // A reused view model would otherwise gain one more observer on every
                            // update, and one event would then add the contents several times.
                            deleteEventView.removeObservers(viewLifecycleOwner)
                            // Passes the full snapshot, not the 3000-item cap used for new
                            // playlists.
                            deleteEventView.observe(viewLifecycleOwner, EventObserver { targetMyPlaylist ->
                                myPlaylistListViewModel.addContentsToExistingPlaylist(
                                    targetMyPlaylist, myPlaylistContentsType, contentsList
                                )
                            })
                        }.run { MyPlaylistListItem.MyPlaylist(this) as MyPlaylistListItem }
                }
                // Replaces all playlist rows; the header adapter is left unchanged.
                contentsAdapter.updateContents(items)
            })

            // Stored in an autoCleared property, so the reference is dropped when the view is
            // destroyed.
            binding = this
        }
    }
}
