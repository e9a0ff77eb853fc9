/*
 * Shows a bottom-sheet context menu for one user playlist, which is taken from the navigation
 * arguments together with a list of contents. onViewCreated builds four menu rows in a fixed order
 * (playlist row, add, edit, delete). Each row is backed by a ViewModel made by an injected factory
 * and stored under a key that includes the playlist id. The rows go to a CtxMenuListAdapter on a
 * vertical RecyclerView. The add and edit rows open deep-link URIs on the activity's nav host. A
 * delete request goes through the dialog's own ViewModel, and its dismiss event shows a toast and
 * opens the search screen.
 */
package jp.zenraren.android.player.ui.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DialogRecyclerviewBinding
import app.ui.adapter.CtxMenuListAdapter
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.AddToPlaylistViewModelProviderFactory
import app.viewmodel.DeletePlaylistViewModel
import app.viewmodel.MyPlaylistAddContentsFactory
import app.viewmodel.MyPlaylistViewModel
import app.viewmodel.DeletePlaylistViewModelProviderFactory
import app.viewmodel.PlaylistEditViewModel
import app.viewmodel.PlaylistViewModelFactory
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.CtxItem
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.PlaylistCtxBottomSheetDialogViewModel

@AndroidEntryPoint
class PlaylistCtxBottomSheetDialogFragment : Hilt_PlaylistCtxBottomSheetDialogFragment() {

    @Inject
    lateinit var itemCtxMenuMyPlaylistViewModelFactory: MyPlaylistViewModel.Factory

    @Inject
    lateinit var itemCtxMenuAddPlaylistViewModelFactory: AddToPlaylistViewModel.AddToPlaylistViewModelFactory

    @Inject
    lateinit var itemCtxMenuEditPlaylistViewModelFactory: PlaylistEditViewModel.Factory

    @Inject
    lateinit var itemCtxMenuDeletePlaylistViewModelFactory: DeletePlaylistViewModel.DeletePlaylistViewModelFactory

    /**
     * Reads this fragment's arguments bundle, so it can only be touched once the navigation
     * component has set those arguments.
     */
    private val navArgs: PlaylistCtxBottomSheetDialogFragmentArgs by navArgs()

    /**
     * Both of these ViewModels are scoped to this dialog and are cleared when it leaves the back
     * stack.
     */
    private val localCtxBottomSheetViewModel: LocalCtxBottomSheetDialogViewModel by viewModels<LocalCtxBottomSheetDialogViewModel>()
    private val playlistCtxBottomSheetViewModel: PlaylistCtxBottomSheetDialogViewModel by viewModels<PlaylistCtxBottomSheetDialogViewModel>()

    /**
     * Scoped to the activity, so contents stored here outlive this dialog and the screen it
     * navigates to.
     */
    private val contentsTransferViewModel: ContentsTransferViewModel by activityViewModels<ContentsTransferViewModel>()

    /**
     * Lazy so the arguments are read on first use rather than at construction, when the bundle is
     * not yet attached.
     */
    val myPlaylist: MyPlaylist by lazy { navArgs.myPlaylist }
    /**
     * toList copies the argument array into a List that is handed to the add and edit factories.
     */
    val contentsList: List<Contents> by lazy { navArgs.contentsList.toList() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firebaseEventLogger = FirebaseEventLogger.getInstance(requireContext())

        ScreenViewTracker(firebaseEventLogger, "playlist_context_menu", viewLifecycleOwner.lifecycle)

        // Any dialog event from this ViewModel closes the sheet by popping it off this fragment's
        // back stack.
        localCtxBottomSheetViewModel.dialogEvents.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })

        // The flag picks the toast text: true gives message_delete_reversible and false gives
        // message_delete_success.
        playlistCtxBottomSheetViewModel.dismissEvent.observe(viewLifecycleOwner, EventObserver { isReversibleMyPlayList: Boolean ->
            val stringId = if (isReversibleMyPlayList) {
                R.string.message_delete_reversible
            } else {
                R.string.message_delete_success
            }
            Toast.makeText(
                requireContext(),
                stringId,
                Toast.LENGTH_SHORT
            ).show()
            // Uses the activity's nav host rather than this dialog's controller; the action is the
            // main graph's global one, so it opens the search screen from any screen.
            requireActivity().findNavController(R.id.nav_host_fragment)
                .navigate(R.id.action_all_to_search)
        })

        val mCtxMenuListAdapter = CtxMenuListAdapter(viewLifecycleOwner)

        val binding = DialogRecyclerviewBinding.bindRecyclerView(view)

        // The order of additions below is the order of the rows in the menu.
        val listItemCtx: MutableList<CtxItem> = ArrayList()

        // MyPlaylistAreaの要素
        val addToPlaylistViewModel = ViewModelProvider(this, PlaylistViewModelFactory(
            itemCtxMenuMyPlaylistViewModelFactory,
            myPlaylist
        )).get("myPlaylist_" + myPlaylist.myPlaylistId, MyPlaylistViewModel::class.java)
        // Keys combine a section prefix and the playlist id. On recreation, ViewModelProvider
        // returns the stored instance for that key instead of calling the factory again.
        listItemCtx.add(CtxItem.MyPlaylistArea(addToPlaylistViewModel))

        // Addセクションの要素
        val setlist = ViewModelProvider(this, AddToPlaylistViewModelProviderFactory(
            itemCtxMenuAddPlaylistViewModelFactory,
            contentsList,
            myPlaylist.contentsType
        )).get("addToPlaylist_" + myPlaylist.myPlaylistId, AddToPlaylistViewModel::class.java)
        // Only the first element sets the type, so a mixed list is typed by its first item. An
        // empty list returns without navigating, and any other subtype throws
        // IllegalStateException through error().
        setlist.addEvent.observe(viewLifecycleOwner, EventObserver { value ->
            val contentsType = when (value.firstOrNull()) {
                is Music -> ContentsType.MUSIC
                is Video -> ContentsType.VIDEO
                null -> return@EventObserver
                else -> error("Unknown")
            }
            // The full list is stored in the shared ViewModel before navigating, because the URI
            // carries only the contents type.
            contentsTransferViewModel.updateContents(value)
            val uri = Uri.parse("zenraren://library/contents/add_to_playList")
                .buildUpon()
                .appendQueryParameter("contentsType", contentsType.value)
                .build()
            requireActivity().findNavController(R.id.nav_host_fragment)
                .navigate(uri)
        })
        listItemCtx.add(CtxItem.AddPlaylist(setlist))

        // Editセクションの要素
        val addToPlaylistViewModel1 = ViewModelProvider(this, MyPlaylistAddContentsFactory(
            itemCtxMenuEditPlaylistViewModelFactory,
            contentsList,
            myPlaylist.contentsType
        )).get("editPlaylist_" + myPlaylist.myPlaylistId, PlaylistEditViewModel::class.java)
        // The event's payload is ignored. Both query parameters come from myPlaylist, so an id of
        // 42 gives …/my_playlist/edit?contentsType=<type>&myPlaylistId=42.
        addToPlaylistViewModel1.events.observe(viewLifecycleOwner, EventObserver {
            val uri = Uri.parse("zenraren://library/my_playlist/edit")
                .buildUpon()
                .appendQueryParameter("contentsType", myPlaylist.contentsType.value)
                .appendQueryParameter("myPlaylistId", myPlaylist.myPlaylistId.toString())
                .build()
            requireActivity().findNavController(R.id.nav_host_fragment)
                .navigate(uri)
        })
        listItemCtx.add(CtxItem.EditPlaylist(addToPlaylistViewModel1))

        //Deleteセクションの要素
        val addToPlaylistViewModel2 = ViewModelProvider(this, DeletePlaylistViewModelProviderFactory(
            itemCtxMenuDeletePlaylistViewModelFactory,
            myPlaylist
        )).get("deletePlaylist_" + myPlaylist.myPlaylistId, DeletePlaylistViewModel::class.java)
        // The request only forwards the playlist id. The toast and the jump to search happen
        // later, when dismissEvent fires.
        addToPlaylistViewModel2.deleteRequests.observe(viewLifecycleOwner, EventObserver {
            playlistCtxBottomSheetViewModel.deleteMyPlaylist(myPlaylist.myPlaylistId)
        })
        listItemCtx.add(CtxItem.DeletePlaylist(addToPlaylistViewModel2))

        val recyclerView = binding.recyclerView

        // Vertical and not reversed, so rows appear top to bottom in the order listItemCtx was
        // filled.
        recyclerView.layoutManager = LinearLayoutManager(
            requireActivity().applicationContext,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.adapter = mCtxMenuListAdapter

        // The adapter is attached before it is given contents, so the list is shown through it as
        // soon as it is replaced.
        mCtxMenuListAdapter.replaceContents(listItemCtx)
    }
}
