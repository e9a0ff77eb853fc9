/*
 * Shows a bottom-sheet context menu for one album and connects each menu row to a ViewModel that
 * does its work. onViewCreated builds the rows in a fixed order and hands them to
 * CtxMenuListAdapter: the title area, the two play-queue rows when playback matches,
 * add-to-playlist, then delete. Deleting runs as a chain. A delete request starts the
 * storage-permission check, and held permissions lead to a DeleteMediaFileRequest whose positive
 * action calls deleteMedias. A denial loops through explanation dialogs and the two permission
 * launchers. On Android R and later, a MediaStore write request must return RESULT_OK before
 * deleteMedias runs again.
 */
package jp.zenraren.android.player.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DialogRecyclerviewBinding
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DeleteMediaFileRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.CtxItem
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.ui.adapter.CtxMenuListAdapter
import app.sortkey.StoragePermissions
import app.viewmodel.AddToNextViewModel
import app.viewmodel.AddToNextViewModelProviderFactory
import app.viewmodel.AddToPlaybackPlaylistViewModel
import app.viewmodel.AddToPlaybackPlaylistViewModelProviderFactory
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.ContentsTitleViewModel
import app.viewmodel.ContentsTitleViewModelProviderFactory
import app.viewmodel.DeleteAlbumViewModel
import app.ui.nav.DialogNavigator

@AndroidEntryPoint
class ArtistAlbumCtxBottomSheetDialogFragment : Hilt_ArtistAlbumCtxBottomSheetDialogFragment() {
    companion object {
        /**
         * Being in the companion, this function takes the fragment explicitly yet can still reach
         * its private launchers and ViewModels. If permissions are already held, it emits the
         * delete request straight away. Otherwise it shows dialog type 602, whose positive button
         * starts the permission request.
         */
        private fun requestStoragePermissionsIfNecessary(fragment: ArtistAlbumCtxBottomSheetDialogFragment) {
            val context = fragment.requireContext()
            if (StoragePermissions.hasPermissions(context, fragment.permissions)) {
                fragment.deleteAlbumViewModel.dialogManager.emitAction(
                    DeleteMediaFileRequest(
                        dialogType = 804,
                        positiveListener = fragment.deleteAlbumViewModel::deleteMedias,
                    ),
                )
            } else {
                val dialogRequest = CallbackDialogRequest(
                    602,
                    positiveListener = {

                        if (Build.VERSION.SDK_INT >= 34) {
                            fragment.audioPermissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                )
                            )
                        } else {
                            fragment.storagePermissionLauncher.launch(fragment.permissions.toTypedArray())
                        }
                    },
                )
                // The same request object is registered on the ViewModel and then navigated to, so
                // the dialog shown and the stored request carry the same listeners.
                fragment.deleteAlbumViewModel.showDialog(dialogRequest)
                DialogNavigator.showDialog(
                    fragment.dialogManager,
                    dialogRequest,
                    fragment.findNavController(),
                )
            }
        }
    }

    @Inject
    lateinit var itemCtxMenuContentsViewModelFactory: ContentsTitleViewModel.Factory

    @Inject
    lateinit var itemCtxMenuAddPlaylistViewModelFactory: AddToPlaylistViewModel.AddToPlaylistViewModelFactory

    @Inject
    lateinit var itemCtxMenuDeleteAlbumMediaFileViewModelFactory: DeleteAlbumViewModel.AssistedFactory

    @Inject
    lateinit var itemCtxMenuAddToPlaybackPlaylistViewModelFactory: AddToPlaybackPlaylistViewModel.ContentsViewModelFactoryProvider

    @Inject
    lateinit var itemCtxMenuAddNextToPlayingContentsViewModelFactory: AddToNextViewModel.AddToNextViewModelFactory

    /**
     * Arguments come from the navigation graph. localCtxViewModel is scoped to this sheet, so it
     * is discarded when the sheet closes.
     */
    private val args: ArtistAlbumCtxBottomSheetDialogFragmentArgs by navArgs()
    private val localCtxViewModel: LocalCtxBottomSheetDialogViewModel by viewModels()

    @Inject
    lateinit var dialogManager: DialogEventChannels

    /**
     * Activity-scoped ViewModels outlive the sheet; contentsTransferViewModel carries the selected
     * contents to the screen opened by the add-to-playlist deep link.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val contentsTransferViewModel: ContentsTransferViewModel by activityViewModels()

    /**
     * Lazy so that the navigation arguments are read only after the fragment has them, not at
     * construction.
     */
    private val album by lazy { args.album }
    private val contentsList by lazy { args.contentsList.toList() }
    /**
     * The factory lambda runs on first access and captures album and contentsList at that time.
     * This instance sits under the default key, so it is separate from the ":delete"-keyed
     * DeleteAlbumViewModel fetched in onViewCreated.
     */
    private val deleteAlbumViewModel: DeleteAlbumViewModel by viewModels {
        DeleteAlbumViewModel.createViewModel(
            itemCtxMenuDeleteAlbumMediaFileViewModelFactory,
            album,
            contentsList,
        )
    }

    private val permissions = StoragePermissions.permissions

    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult is
     * called before the fragment is created. Only a full grant emits the delete request; any
     * denied entry or an empty answer goes to the denied path.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            if (result.isEmpty() || result.any { !it.value }) {
                requestStoragePermissionsIfNecessaryForDenied()
            } else {
                deleteAlbumViewModel.dialogManager.emitAction(
                    DeleteMediaFileRequest(
                        dialogType = 804,
                        positiveListener = deleteAlbumViewModel::deleteMedias,
                    ),
                )
            }
        }

    /**
     * contains() checks whether READ_MEDIA_AUDIO is a key, not whether it was granted. Because the
     * request names only that permission, any non-empty answer chains into the storage launcher
     * with StoragePermissions.audioPermissions. An empty answer instead lets the current
     * permissions decide.
     */
    private val audioPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            if (result.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                storagePermissionLauncher.launch(StoragePermissions.audioPermissions.toTypedArray())
            } else {
                if (StoragePermissions.hasPermissions(
                        requireContext(),
                        permissions,
                    )
                ) {
                    deleteAlbumViewModel.dialogManager.emitAction(
                        DeleteMediaFileRequest(
                            dialogType = 804,
                            positiveListener = deleteAlbumViewModel::deleteMedias,
                        ),
                    )
                } else {
                    requestStoragePermissionsIfNecessaryForDenied()
                }
            }
        }

    /**
     * Rechecks after a denial. If the permissions are held, the usual delete request goes out. If
     * not, dialog type 603 offers a retry that reruns the companion check, and its negative button
     * does nothing, leaving the sheet open.
     */
    private fun requestStoragePermissionsIfNecessaryForDenied() {
        val context = requireContext()
        if (StoragePermissions.hasPermissions(context, permissions)) {
            deleteAlbumViewModel.dialogManager.emitAction(
                DeleteMediaFileRequest(
                    dialogType = 804,
                    positiveListener = deleteAlbumViewModel::deleteMedias,
                ),
            )
        } else {
            val dialogRequest = CallbackDialogRequest(
                603,
                positiveListener = { requestStoragePermissionsIfNecessary(this) },
                negativeListener = {},
            )
            deleteAlbumViewModel.showDialog(dialogRequest)
            DialogNavigator.showDialog(
                dialogManager,
                dialogRequest,
                findNavController(),
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the MediaStore write request started in onViewCreated
            11 -> {
                // Only an accepted write request reruns deleteMedias; a cancelled one leaves both
                // the files and the sheet as they are.
                if (resultCode == Activity.RESULT_OK) {
                    deleteAlbumViewModel.deleteMedias()
                }
            }

            else -> {
                // Any other request code falls through to the default handling.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_recyclerview, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Any dialog event from the local ViewModel closes this sheet by popping it off the back
        // stack.
        localCtxViewModel.dialogEvents.observe(
            viewLifecycleOwner,
            EventObserver {
                findNavController().popBackStack()
            },
        )
        val adapter = CtxMenuListAdapter(viewLifecycleOwner)
        val binding = DialogRecyclerviewBinding.bindRecyclerView(view)

        val items = mutableListOf<CtxItem>()
        // Keying by albumKey(album) keeps each album's title ViewModel separate within this
        // fragment's store.
        val contentsViewModel =
            ViewModelProvider(
                this,
                ContentsTitleViewModelProviderFactory(
                    itemCtxMenuContentsViewModelFactory,
                    album = album,
                ),
            ).get(albumKey(album), ContentsTitleViewModel::class.java)
        // Row order equals adapter order: title first, then the optional play-queue rows,
        // add-to-playlist, and delete last.
        items.add(CtxItem.ContentsArea(contentsViewModel))
        addToPlayingContents(items)
        addToPlayList(items)

        // The ":delete" suffix gives this ViewModel its own slot under the same album key.
        val deleteMediaListViewModel =
            ViewModelProvider(
                this,
                DeleteAlbumViewModel.createViewModel(
                    itemCtxMenuDeleteAlbumMediaFileViewModelFactory,
                    album,
                    contentsList = contentsList,
                ),
            ).get(
                "${albumKey(album)}:delete",
                DeleteAlbumViewModel::class.java,
            )
        // A tap on the delete row arrives here as a request and starts the permission chain.
        deleteMediaListViewModel.deleteRequestsLive.observe(viewLifecycleOwner, EventObserver {
            requestStoragePermissionsIfNecessary(this)
        })
        // On success the toast is shown and dismissAllowingStateLoss closes the sheet even if its
        // state was already saved. On failure only a toast is shown, so the user can try again.
        deleteAlbumViewModel.deleteResultsLive.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                if (result) {
                    Toast.makeText(
                        requireContext(),
                        R.string.toast_text_delete_media_success,
                        Toast.LENGTH_SHORT,
                    ).show()
                    dismissAllowingStateLoss()
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.toast_text_delete_media_process_was_not_completed,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            },
        )

        // The URIs returned by the ViewModel need user consent to change. Request code 11 ties the
        // result to onActivityResult. Below Android R the event is ignored here.
        deleteAlbumViewModel.deletedUrisLive.observe(
            viewLifecycleOwner,
            EventObserver { uris ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val pi =
                        MediaStore.createWriteRequest(requireActivity().contentResolver, uris)
                    startIntentSenderForResult(
                        pi.intentSender,
                        11,
                        null,
                        0,
                        0,
                        0,
                        null,
                    )
                }
            },
        )
        items.add(CtxItem.DeleteAlbumMediaFile(deleteMediaListViewModel))

        // A vertical, non-reversed list: one menu row per item.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireActivity().applicationContext, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        adapter.replaceContents(items)
    }

    /**
     * Adds the add-to-playlist row, whose event hands the contents to another screen through a
     * deep link.
     */
    private fun addToPlayList(items: MutableList<CtxItem>) {
        val factory =
            AddToPlaylistViewModel.createContentsListFactory(
                contentsList = contentsList,
                assistedFactory = itemCtxMenuAddPlaylistViewModelFactory,
            )

        // The key combines the album key with a suffix, so the row keeps its ViewModel across view
        // recreation.
        val addPlayListViewModel =
            ViewModelProvider(this, factory).get("${albumKey(album)}:addToPlaylist", AddToPlaylistViewModel::class.java)
        // The first element alone picks the content type; an empty list does nothing, and an
        // element that is neither Music nor Video throws.
        addPlayListViewModel.addEvent.observe(viewLifecycleOwner, EventObserver { items ->
            items.firstOrNull()?.let { contents ->
                val type =
                    when (contents) {
                        is Music -> {
                            ContentsType.MUSIC
                        }

                        is Video -> {
                            ContentsType.VIDEO
                        }

                        else -> {
                            throw IllegalStateException("Unknown")
                        }
                    }
                // The list itself goes through the activity-scoped ViewModel, because the deep
                // link carries only the content type.
                contentsTransferViewModel.updateContents(items)
                // For music contents this yields the base URI plus a contentsType query parameter
                // set to ContentsType.MUSIC's value.
                val deepLinkUri =
                    Uri.parse("zenraren://library/contents/add_to_playList")
                        .buildUpon()
                        .appendQueryParameter(
                            "contentsType",
                            type.value,
                        ).build()
                // The sheet is popped before navigate, so the deep-linked destination is pushed
                // onto the screen beneath rather than above the sheet.
                requireActivity().findNavController(R.id.nav_host_fragment).apply {
                    requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
                    navigate(deepLinkUri)
                }
            }
        })

        items.add(CtxItem.AddPlaylist(addPlayListViewModel))
    }

    /**
     * Adds the two play-queue rows only while playback is active; a null hasActivePlayback counts
     * as inactive.
     */
    private fun addToPlayingContents(items: MutableList<CtxItem>) {
        if (playerViewModel.hasActivePlayback.value == true) {
            val currentContents = contentsList.firstOrNull()
            // `is` binds tighter than `==`, so this compares whether the first item is a Video
            // with isVideo. For example, a Music album during audio playback gives false == false,
            // and the rows are added. An empty list compares false, and a null isVideo never
            // matches.
            if (currentContents is Video == playerViewModel.isVideo.value) {
                // Keys come from the list size: a 12-item album uses "12" here and "12:next"
                // below.
                val viewModel =
                    ViewModelProvider(
                        this,
                        AddToPlaybackPlaylistViewModelProviderFactory(
                            itemCtxMenuAddToPlaybackPlaylistViewModelFactory,
                            contentsList,
                        ),
                    ).get(
                        contentsList.size.toString(),
                        AddToPlaybackPlaylistViewModel::class.java,
                    )
                viewModel.addEventLive.observe(
                    viewLifecycleOwner,
                    EventObserver {
                        // After the contents are added to the playing queue, the toast confirms it
                        // and the activity's navigation pops this sheet.
                        Toast.makeText(
                            requireContext(),
                            R.string.toast_text_contents_were_played,
                            Toast.LENGTH_SHORT,
                        ).show()
                        requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
                    },
                )

                items.add(CtxItem.AddToPlaylist(viewModel))

                val viewModel2 =
                    ViewModelProvider(
                        this,
                        AddToNextViewModelProviderFactory(
                            itemCtxMenuAddNextToPlayingContentsViewModelFactory,
                            contentsList,
                        ),
                    ).get(
                        "${contentsList.size}:next",
                        AddToNextViewModel::class.java,
                    )
                viewModel2.completedEventView.observe(
                    viewLifecycleOwner,
                    EventObserver {
                        // Same closing sequence as above, with a toast that the contents will be
                        // played next.
                        Toast.makeText(
                            requireContext(),
                            R.string.toast_text_contents_will_be_played,
                            Toast.LENGTH_SHORT,
                        ).show()
                        requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
                    },
                )
                items.add(CtxItem.AddNextToPlayingContents(viewModel2))
            }
        }
    }
}
