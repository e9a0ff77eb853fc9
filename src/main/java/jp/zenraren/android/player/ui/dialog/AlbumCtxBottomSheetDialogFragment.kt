/*
 * Shows a dialog listing actions for one album and the contents passed in its navigation
 * arguments. The rows are a header, show artist, add to the playing queue or play next (only while
 * music is playing), add to playlist, and delete. Each row is backed by a view model fetched from
 * a ViewModelProvider under its own key, and the fragment observes that view model's one-shot
 * events to toast, navigate or pop the back stack. Deletion runs through a permission chain:
 * request event, storage permission check, confirmation dialogs and launchers, then the delete
 * dialog. On Android R and later a MediaStore write request follows, and its result under request
 * code 11 calls deleteMedias.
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
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.databinding.DialogRecyclerviewBinding
import logging.Logger
import kotlinx.coroutines.launch
import app.ui.adapter.CtxMenuListAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.sortkey.StoragePermissions
import app.viewmodel.AddToNextViewModel
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.AddToPlaybackPlaylistViewModel
import app.viewmodel.AlbumContentsTitleViewModelProviderFactory
import app.viewmodel.ArtistViewModel
import app.viewmodel.AddToNextViewModelProviderFactory
import app.viewmodel.ContentsTitleViewModel
import app.viewmodel.AddToPlaybackPlaylistViewModelProviderFactory
import app.viewmodel.DeleteAlbumViewModel
import app.viewmodel.UnexpectedContentsReporter
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DeleteMediaFileRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.Artist
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.CtxItem
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.LocalArtistImpl
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.RightsArtistImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

/**
 * Hilt injects the fields below before onViewCreated runs, so the lateinit factories and
 * dialogManager are ready whenever the menu is built.
 */
@AndroidEntryPoint
class AlbumCtxBottomSheetDialogFragment : Hilt_AlbumCtxBottomSheetDialogFragment() {
    /**
     * Used only in onViewCreated, with the album key, to build the header row's title view model.
     */
    @Inject
    lateinit var itemCtxMenuContentsViewModelFactory: ContentsTitleViewModel.Factory

    @Inject
    lateinit var itemCtxMenuShowArtistViewModelFactory: ArtistViewModel.ArtistViewModelFactory

    @Inject
    lateinit var itemCtxMenuAddPlaylistViewModelFactory: AddToPlaylistViewModel.AddToPlaylistViewModelFactory

    /**
     * Used twice: by the property delegate below and by the keyed "delete_" instance in
     * onViewCreated.
     */
    @Inject
    lateinit var itemCtxMenuDeleteAlbumMediaFileViewModelFactory: DeleteAlbumViewModel.AssistedFactory

    @Inject
    lateinit var itemCtxMenuAddToPlaybackPlaylistViewModelFactory: AddToPlaybackPlaylistViewModel.ContentsViewModelFactoryProvider

    @Inject
    lateinit var itemCtxMenuAddNextToPlayingContentsViewModelFactory: AddToNextViewModel.AddToNextViewModelFactory

    /**
     * Passed to DialogNavigator.showDialog with every permission dialog request, so the request
     * reaches whatever listens on these channels.
     */
    @Inject
    lateinit var dialogManager: DialogEventChannels

    private val navArgs: AlbumCtxBottomSheetDialogFragmentArgs by navArgs()
    /**
     * Fragment-scoped, so its dialogEvents end only this dialog; player and transfer view models
     * below are activity-scoped and shared with other screens.
     */
    private val localViewModel: LocalCtxBottomSheetDialogViewModel by viewModels()

    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val contentsTransferViewModel: ContentsTransferViewModel by activityViewModels()

    /**
     * Lazy so the navigation arguments are read on first use from onViewCreated, not during
     * construction.
     */
    private val album by lazy { navArgs.album }

    /**
     * Copies the argument array into a List once and prints it to standard output on first access;
     * every later read reuses that list.
     */
    private val contentsList by lazy {
        navArgs.contentsList.toList().apply {
            println("AlbumCtxBottomSheetDialogFragment contentsList: $this")
        }
    }

    /**
     * Derived from the first content only, so a mixed list takes its artist from whichever item
     * comes first. Rights items get id -1; LocalMusic keeps its msArtistId, and LocalVideo and
     * LocalImage use -1. An empty list gives null, which matches no branch and falls to else.
     */
    private val artist: Artist by lazy {
        contentsList.firstOrNull().let { contents ->
            when (contents) {
                is RightsMusic -> {
                    RightsArtistImpl(
                        -1,
                        contents.artistName.orEmpty(),
                        contents.imageUrl.orEmpty(),
                        ""
                    )
                }

                is LocalMusic -> {
                    LocalArtistImpl(
                        contents.msArtistId,
                        contents.artistName.orEmpty(),
                        contents.artistReading.orEmpty(),
                        ""
                    )
                }

                is RightsVideo -> {
                    RightsArtistImpl(
                        -1,
                        contents.artistName,
                        contents.thumbnail,
                        ""
                    )
                }

                is LocalVideo -> {
                    LocalArtistImpl(
                        -1,
                        contents.artistName,
                        contents.artistReading,
                        ""
                    )
                }

                is RightsImage -> {
                    RightsArtistImpl(
                        -1,
                        contents.artistName,
                        "",
                        ""
                    )
                }

                is LocalImage -> {
                    LocalArtistImpl(
                        -1,
                        contents.artistName,
                        contents.albumName,
                        ""
                    )
                }

                else -> {
                    // The report runs as a coroutine in localViewModel's scope; a failure while
                    // launching it is only logged, so the menu still opens.
                    try {
                        localViewModel.viewModelScope.launch(
                            block = UnexpectedContentsReporter(TAG, object {}.javaClass.enclosingMethod?.name, contents)
                        )
                    } catch (e: Exception) {
                        Logger.log(e)
                    }
                    // The fallback artist still backs the Show artist row, whose view model key is
                    // its artistName.
                    LocalArtistImpl.EMPTY
                }
            }
        }
    }

    /**
     * Stored under the default key, so it is a different instance from the "delete_" one in
     * onViewCreated. Permission callbacks, the deletion result and onActivityResult all act on
     * this one.
     */
    private val deleteAlbumMediaFileViewModel: DeleteAlbumViewModel by viewModels {
        DeleteAlbumViewModel.createViewModel(
            itemCtxMenuDeleteAlbumMediaFileViewModelFactory,
            album,
            contentsList
        )
    }

    /**
     * The same list is checked by StoragePermissions.hasAll and sent to
     * storagePermissionsLauncher, so the check and the request stay in step.
     */
    private val permissions = StoragePermissions.all

    // Once the storage permissions are granted, asks the delete view model to show the deletion dialog
    private val permissionListener = object {
        fun onPermissionGranted() {
            val viewModel = deleteAlbumMediaFileViewModel
            // Request 804 carries a callback that calls deleteMedias on this same instance once
            // the user confirms.
            viewModel.dialogManager.emitAction(DeleteMediaFileRequest(804) { viewModel.deleteMedias() })
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. A single denied entry makes the whole result fail.
     */
    private val storagePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        val allPermissionsGranted = results.all { (_, granted) ->
            granted
        }
        if (!allPermissionsGranted) {
            // A denial re-checks the actual state, which may have changed while the system prompt
            // was shown, before asking again.
            requestStoragePermissionsIfNecessaryForDenied()
        } else {
            permissionListener.onPermissionGranted()
        }
    }

    /**
     * If the permissions are held after all, goes straight to deletion. Otherwise it shows dialog
     * request 603, whose first callback restarts the full request chain; its second callback does
     * nothing.
     */
    private fun requestStoragePermissionsIfNecessaryForDenied() {
        if (StoragePermissions.hasAll(requireContext(), permissions)) {
            permissionListener.onPermissionGranted()
        } else {
            val dialogRequest = CallbackDialogRequest(
                603,
                {
                    requestStoragePermissionsIfNecessary(this)
                },
                {}
            )
            // The same request object goes to the view model and to DialogNavigator, so both see
            // one identical request.
            deleteAlbumMediaFileViewModel.showDialog(dialogRequest)
            DialogNavigator.showDialog(dialogManager, dialogRequest, findNavController())
        }
    }

    /**
     * Requested only on API 34 and later. Any result map that contains the READ_MEDIA_AUDIO key,
     * granted or not, moves on to the full storage permission request. Only a map without that key
     * falls to the direct hasAll check.
     */
    private val mediaAudioPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
            storagePermissionsLauncher.launch(permissions.toTypedArray())
            return@registerForActivityResult
        }
        if (StoragePermissions.hasAll(requireContext(), permissions)) {
            permissionListener.onPermissionGranted()
        } else {
            requestStoragePermissionsIfNecessaryForDenied()
        }
    }

    /**
     * Inflates without attaching, since the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            jp.zenraren.android.player.R.layout.dialog_recyclerview,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the screen view is tracked per view instance under
        // "album_context_menu".
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "album_context_menu",
            viewLifecycleOwner.lifecycle
        )

        // Any dialog event from localViewModel simply pops this destination off the fragment's own
        // nav controller.
        localViewModel.dialogEvents.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })
        val contentsListAdapter2: CtxMenuListAdapter = CtxMenuListAdapter(viewLifecycleOwner)
        val binding = DialogRecyclerviewBinding.bindRecyclerView(view)

        // Keyed by albumKey(album), so a recreated view gets the existing instance back; the
        // factory only runs when no instance exists for that key.
        val albumContentsListViewModel =
            ViewModelProvider(
                this,
                AlbumContentsTitleViewModelProviderFactory(itemCtxMenuContentsViewModelFactory, album)
            )
                .get(albumKey(album), ContentsTitleViewModel::class.java)
        val headerItem = CtxItem.ContentsArea(albumContentsListViewModel)
        
        val ctxItemList = ArrayList<CtxItem>().apply {
            add(headerItem)
        }

        // Keyed by artistName; with the EMPTY fallback, the key is that fallback's name.
        val showArtisViewModel = ViewModelProvider(
            this,
            ArtistViewModel.createViewModel(itemCtxMenuShowArtistViewModelFactory, artist)
        )
            .get(artist.artistName, ArtistViewModel::class.java)
        showArtisViewModel.detailEventData.observe(viewLifecycleOwner, EventObserver {
            requireActivity().findNavController(R.id.nav_host_fragment)
                .navigate(
                    Uri.parse("zenraren://library/artist")
                        .buildUpon().appendPath(artist.artistName).build()
                )
        })
        val showArtistItem = CtxItem.ShowArtist(showArtisViewModel)
        ctxItemList.add(showArtistItem)


        //Only for music
        if (playerViewModel.hasActivePlayback.value == true && playerViewModel.isVideo.value == false) {
            // Both the queue row and the play-next row are built from only the Music items. A null
            // value in hasActivePlayback or isVideo fails the check, so neither row appears.
            val selectedMusicList = contentsList.filterIsInstance<Music>()
            if (selectedMusicList.isNotEmpty()) {
                //Add to Playback Playlist
                val viewModel = ViewModelProvider(this,
                    AddToPlaybackPlaylistViewModelProviderFactory(
                        itemCtxMenuAddToPlaybackPlaylistViewModelFactory,
                        selectedMusicList
                    )
                ).get(selectedMusicList.size.toString(), AddToPlaybackPlaylistViewModel::class.java)
                val addEventLive = viewModel.addEventLive
                addEventLive.observe(
                    viewLifecycleOwner,
                    EventObserver {
                        Toast.makeText(requireContext(), R.string.message_contents_added_to_playlist, Toast.LENGTH_SHORT).show()
                        // Pops the activity's nav host, not this dialog's controller, after the
                        // toast.
                        requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
                    }
                )
                val addPlaylist2Item = CtxItem.AddToPlaylist(viewModel)
                ctxItemList.add(addPlaylist2Item)
            }
            //Add Next to the playback
            if (selectedMusicList.isNotEmpty()) {
                val viewModel = ViewModelProvider(this, AddToNextViewModelProviderFactory(itemCtxMenuAddNextToPlayingContentsViewModelFactory, selectedMusicList))
                    .get("next_" + selectedMusicList.size.toString(), AddToNextViewModel::class.java)
                val playCustomQueue = viewModel.completedEventView
                playCustomQueue.observe(viewLifecycleOwner,
                    EventObserver {
                        Toast.makeText(requireContext(), R.string.message_contents_added_to_next, Toast.LENGTH_SHORT).show()
                        requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
                    }
                )
                val addNextItem = CtxItem.AddNextToPlayingContents(viewModel)
                ctxItemList.add(addNextItem)
            }
        }

        //Local Pak: separate add-to-playlist entries for music and video
        if (album is LocalPak) {
            //Music
            val musicList =
                contentsList.filterIsInstance<Music>()
            if (musicList.isNotEmpty()) {
                val viewModel = ViewModelProvider(
                    this,
                    AddToPlaylistViewModel.createContentsListFactory(
                        musicList,
                        itemCtxMenuAddPlaylistViewModelFactory
                    )
                ).get("music_" + albumKey(album), AddToPlaylistViewModel::class.java)
                observeAddPlaylistEvents(viewModel)
                val addPlaylistItem = CtxItem.AddPlaylist(viewModel)
                ctxItemList.add(addPlaylistItem)
            }

            //Video
            val videoList =
                contentsList.filterIsInstance<Video>()
            if (videoList.isNotEmpty()) {
                val viewModel = ViewModelProvider(
                    this,
                    AddToPlaylistViewModel.createContentsListFactory(
                        videoList,
                        itemCtxMenuAddPlaylistViewModelFactory
                    )
                ).get("video_" + albumKey(album), AddToPlaylistViewModel::class.java)
                observeAddPlaylistEvents(viewModel)
                val addPlaylistItem = CtxItem.AddPlaylist(viewModel)
                ctxItemList.add(addPlaylistItem)
            }
        }

        else {
            val viewModel = ViewModelProvider(
                this,
                AddToPlaylistViewModel.createContentsListFactory(
                    contentsList,
                    itemCtxMenuAddPlaylistViewModelFactory
                )
            ).get("playlist_" + albumKey(album), AddToPlaylistViewModel::class.java)
            observeAddPlaylistEvents(viewModel)
            val addPlaylistItem = CtxItem.AddPlaylist(viewModel)
            ctxItemList.add(addPlaylistItem)
        }

        // This local is stored under "delete_" + albumKey(album), so it is a separate instance from the
        // property delegate, which uses the default key. The request observer is registered on
        // this one, while results and URIs below are observed on the property
        // (this.deleteAlbumMediaFileViewModel).
        val deleteAlbumMediaFileViewModel = ViewModelProvider(
            this,
            DeleteAlbumViewModel.createViewModel(
                itemCtxMenuDeleteAlbumMediaFileViewModelFactory,
                album,
                contentsList
            )
        ).get("delete_" + albumKey(album), DeleteAlbumViewModel::class.java)
        // Each delete request from the row starts the permission chain through the companion
        // helper, which needs this fragment as its target.
        deleteAlbumMediaFileViewModel.deleteRequestsLive.observe(viewLifecycleOwner, EventObserver {
            //If permission has been granted,  Call Action from the dialog
            requestStoragePermissionsIfNecessary(this@AlbumCtxBottomSheetDialogFragment)
        })
        // A complete success closes the dialog even if state was already saved; a partial or total
        // failure only toasts and leaves the dialog open.
        this.deleteAlbumMediaFileViewModel.deleteResultsLive.observe(viewLifecycleOwner, EventObserver { isAllDeleted ->
            if (isAllDeleted) {
                Toast.makeText(requireContext(), R.string.message_deleting_media_files_completed, Toast.LENGTH_SHORT).show()
                dismissAllowingStateLoss()
            } else {
                Toast.makeText(requireContext(), R.string.message_deleting_media_files_failed, Toast.LENGTH_SHORT).show()
            }
        })

        this.deleteAlbumMediaFileViewModel.deletedUrisLive.observe(viewLifecycleOwner, EventObserver { deleteUri ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val intent = MediaStore.createWriteRequest(requireActivity().contentResolver, deleteUri)
                startIntentSenderForResult(intent.intentSender, 11, null, 0, 0, 0, null)
            }
        })
        val deleteItem = CtxItem.DeleteAlbumMediaFile(deleteAlbumMediaFileViewModel)
        ctxItemList.add(deleteItem)

        // Rows appear in the order they were added: header, artist, optional playback rows,
        // playlist rows, then delete.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity().applicationContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = contentsListAdapter2
        contentsListAdapter2.replaceContents(ctxItemList)
    }

    /**
     * Only RESULT_OK for code 11 starts deletion; a cancelled consent does nothing, and other
     * codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            11 -> {
                if (resultCode == Activity.RESULT_OK) {
                    deleteAlbumMediaFileViewModel.deleteMedias()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Registers a navigation handler for an add-to-playlist view model; it is shared by the pack
     * music, pack video and plain album rows.
     */
    private fun observeAddPlaylistEvents(viewModel: AddToPlaylistViewModel) {
        viewModel.addEvent.observe(
            viewLifecycleOwner,
            EventObserver { contentsList ->
                // Navigates with the activity's nav host controller
                contentsList.firstOrNull()?.let { contents ->
                    val contentsType = when (contents) {
                        is Music -> ContentsType.MUSIC
                        is Video -> ContentsType.VIDEO
                        else -> throw IllegalStateException("Unknown")
                    }
                    // The list goes to the activity-scoped transfer view model before navigating,
                    // so the add-to-playlist screen can read it from there; the deep link itself
                    // carries only the type.
                    contentsTransferViewModel.updateContents(contentsList)
                    requireActivity().findNavController(R.id.nav_host_fragment)
                        .navigate(
                            Uri.parse("zenraren://library/contents/add_to_playList").buildUpon()
                                .appendQueryParameter("contentsType", contentsType.value)
                                .build()
                        )
                }
            }
        )
    }

    companion object {
        private val TAG = "AlbumContentsCtxBottomSheetDialogFragment"

        /**
         * Lives in the companion and takes the fragment explicitly, so a dialog callback can
         * re-enter it with the fragment's private launchers and permission list.
         */
        private fun requestStoragePermissionsIfNecessary(target: AlbumCtxBottomSheetDialogFragment) {
            if (StoragePermissions.hasAll(
                    target.requireContext(),
                    target.permissions
                )
            ) {
                target.permissionListener.onPermissionGranted()
            } else {
                // Dialog request 602 leads, once accepted, to one of two launchers. API 34 and
                // later first ask for READ_MEDIA_AUDIO alone; older versions ask for the whole
                // storage list at once.
                val dialogRequest = CallbackDialogRequest(602, {
                    if (Build.VERSION.SDK_INT >= 34) {
                        target.mediaAudioPermissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_AUDIO))
                    } else {
                        target.storagePermissionsLauncher.launch(target.permissions.toTypedArray())
                    }
                })
                target.deleteAlbumMediaFileViewModel.showDialog(dialogRequest)
                DialogNavigator.showDialog(target.dialogManager, dialogRequest, target.findNavController())
            }
        }
    }
}
