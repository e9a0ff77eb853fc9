/*
 * Shows a bottom-sheet context menu for one music, video or image item taken from the navigation
 * arguments. onViewCreated builds the list of CtxItem rows, and each row's ViewModel comes from
 * this fragment's store through an injected factory. Each row's one-shot events are observed so
 * that the fragment can show toasts, follow deep links or pop the dialog. Deletion goes from the
 * row's deleteRequest through a storage-permission check (with a confirmation dialog and runtime
 * permission launchers) to deleteMediaFileViewModel. On Android R and later a MediaStore write
 * request follows, and deletion runs when onActivityResult gets RESULT_OK. deleteContentsType is
 * the state shared across that flow.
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
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.Artist
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.CtxItem
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalArtistImpl
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.RightsArtistImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.contentsKey
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.databinding.DialogRecyclerviewBinding
import app.ui.adapter.CtxMenuListAdapter
import app.di3.AlbumContentsCtxBottomSheetDialogFragmentDirections
import app.sortkey.StoragePermissions
import app.viewmodel.AddToNextViewModel
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.AddToPlaybackPlaylistViewModel
import app.viewmodel.ArtistViewModel
import app.viewmodel.ContentsDetailViewModel
import app.viewmodel.AddToNextViewModelProviderFactory
import app.viewmodel.ContentsTitleViewModel
import app.viewmodel.AddToPlaybackPlaylistViewModelProviderFactory
import app.viewmodel.ItemCtxMenuDeleteMediaFileViewModel

@AndroidEntryPoint
class AlbumContentsCtxBottomSheetDialogFragment : Hilt_AlbumContentsCtxBottomSheetDialogFragment() {
  /**
   * Typed navigation arguments. contents comes from here, so nothing can read it before the
   * fragment has its arguments.
   */
  private val args: AlbumContentsCtxBottomSheetDialogFragmentArgs by navArgs()

  /**
   * Scoped to this dialog. Any dialogEvents it emits pop this dialog off the back stack.
   */
  private val itemCtxDialogViewModel: LocalCtxBottomSheetDialogViewModel by viewModels()

  /**
   * Activity-scoped, so it shares playback state with the player. onViewCreated reads
   * hasActivePlayback and isVideo only once, when the view is created.
   */
  private val playerViewModel: PlayerViewModel by activityViewModels()

  /**
   * Activity-scoped, which lets the add-to-playlist flow pass the selected contents to the
   * destination it opens by deep link.
   */
  private val contentsTransferViewModel: ContentsTransferViewModel by activityViewModels()

  /**
   * Hilt injects the factory fields below when the fragment attaches. The row builders and the
   * lazy deleteMediaFileViewModel use them only from onViewCreated onwards.
   */
  @Inject
  lateinit var itemCtxMenuContentsViewModelFactory: ContentsTitleViewModel.Factory

  @Inject
  lateinit var itemCtxMenuShowArtistViewModelFactory: ArtistViewModel.ArtistViewModelFactory

  @Inject
  lateinit var itemCtxMenuAddToPlaybackPlaylistViewModelFactory: AddToPlaybackPlaylistViewModel.ContentsViewModelFactoryProvider

  @Inject
  lateinit var itemCtxMenuAddNextToPlayingContentsViewModelFactory: AddToNextViewModel.AddToNextViewModelFactory

  @Inject
  lateinit var itemCtxMenuAddPlaylistViewModelFactory: AddToPlaylistViewModel.AddToPlaylistViewModelFactory

  @Inject
  lateinit var itemCtxMenuShowMediaInfoViewModelFactory: ContentsDetailViewModel.AssistedFactory

  @Inject
  lateinit var itemCtxMenuDeleteMediaFileViewModelFactory: ItemCtxMenuDeleteMediaFileViewModel.AssistedFactory

  @Inject
  lateinit var dialogManager: DialogEventChannels

  /**
   * Lazy, so the navigation arguments are read on first use and not while the fragment is being
   * constructed.
   */
  private val contents by lazy { args.contents }

  /**
   * Built on first access, from the concrete contents type. The Rights types pass -1 as the id.
   * The third argument differs by type: imageUrl for RightsMusic, thumbnail for RightsVideo,
   * artistReading for the local music and video types, and albumName for LocalImage. Any other
   * Contents type throws when the artist row is first built.
   */
  private val artist: Artist by lazy {
    when (val contents = contents) {
      is RightsMusic -> RightsArtistImpl(-1, contents.artistName.orEmpty(), contents.imageUrl.orEmpty(), "")
      is LocalMusic -> LocalArtistImpl(contents.msArtistId, contents.artistName.orEmpty(), contents.artistReading.orEmpty(), "")
      is RightsVideo -> RightsArtistImpl(
        -1,
        contents.artistName,
        contents.thumbnail,
        ""
      )
      is LocalVideo -> LocalArtistImpl(-1, contents.artistName, contents.artistReading, "")
      is RightsImage -> RightsArtistImpl(-1, contents.artistName, "", "")
      is LocalImage -> LocalArtistImpl(-1, contents.artistName, contents.albumName, "")
      else -> throw IllegalStateException("")
    }
  }

  /**
   * This instance uses the default viewModels key. The delete row builds its own
   * ItemCtxMenuDeleteMediaFileViewModel under contentsKey(). Deletion, its result toast and the
   * write request all go through this instance, not the row's.
   */
  private val deleteMediaFileViewModel: ItemCtxMenuDeleteMediaFileViewModel by viewModels {
    // The factory runs only when this property is first read, which happens in
    // createDeleteMediaFileItem.
    ItemCtxMenuDeleteMediaFileViewModel.createFactory(
      factory = itemCtxMenuDeleteMediaFileViewModelFactory,
      contents = contents
    )
  }

  /**
   * Storage permissions that gate deletion. hasPermissions checks this list, and the launchers
   * request it on pre-UPSIDE_DOWN_CAKE devices.
   */
  private val permissions = StoragePermissions.storagePermissions

  // Kind of media to delete (801: music, 802: video, 803: image, 805: alternate local music)
  private var deleteContentsType = 0

  /**
   * requestPermission reads deleteContentsType as it stands when permission is granted, so the
   * deleteRequest observer must set it before starting the permission flow.
   */
  private val permissionListener = object {
    fun onPermissionGranted() {
      deleteMediaFileViewModel.requestPermission(deleteContentsType)
    }
  }

  /**
   * Registered during construction, because activity result launchers must be registered before
   * the fragment is created.
   */
  private val requestMultiplePermissionsLauncher =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
      // An empty result map counts as granted. If any single entry is false, for example {A=true,
      // B=false}, the denied-permission dialog is shown instead.
      if (it.isEmpty() || it.all { entry -> entry.value }) {
        permissionListener.onPermissionGranted()
      } else {
        requestStoragePermissionsIfNecessaryForDenied()
      }
    }

  private val requestMediaAudioPermissionLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
      // A result for READ_MEDIA_AUDIO is followed by a request for the media audio permissions,
      // whose result goes to requestMultiplePermissionsLauncher
      if (it.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
        requestMultiplePermissionsLauncher.launch(StoragePermissions.mediaAudioPermissions.toTypedArray())
        return@registerForActivityResult
      }

      // This branch only runs when the result has no READ_MEDIA_AUDIO key. It checks the
      // permissions actually held rather than the result map.
      if (StoragePermissions.hasPermissions(requireContext(), permissions)) {
        permissionListener.onPermissionGranted()
      } else {
        requestStoragePermissionsIfNecessaryForDenied()
      }
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.dialog_recyclerview, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Any dialog event from this ViewModel closes the sheet.
    itemCtxDialogViewModel.dialogEvents.observe(viewLifecycleOwner, EventObserver {
      findNavController().popBackStack()
    })

    val adapter = CtxMenuListAdapter(viewLifecycleOwner)

    val binding = DialogRecyclerviewBinding.bindRecyclerView(view)

    // The order in which items are appended is the order the menu rows appear.
    val items = mutableListOf<CtxItem>()
    when (val contents = contents) {
      is Music -> {
        items += createContentsAreaItem()
        items += createShowArtistItem()
        // Because of the == true and == false comparisons, a null LiveData value hides both
        // playback rows. Music gets them only while the active playback is not video.
        if (playerViewModel.hasActivePlayback.value == true && playerViewModel.isVideo.value == false) {
          items += addToPlaybackPlaylist(contents = contents)
          items += addNextToPlayingContents(contents = contents)
        }
        items += addPlaylist()
        items += createShowMediaInfoItem()
        items += createDeleteMediaFileItem()
      }
      is Video -> {
        items += createContentsAreaItem()
        items += createShowArtistItem()
        // The video rows are the mirror case: they appear only while the active playback is video.
        if (playerViewModel.hasActivePlayback.value == true && playerViewModel.isVideo.value == true) {
          items += addToPlaybackPlaylist(contents = contents)
          items += addNextToPlayingContents(contents = contents)
        }
        items += addPlaylist()
        items += createShowMediaInfoItem()
        items += createDeleteMediaFileItem()
      }
      is Image -> {
        items += createContentsAreaItem()
        items += createShowArtistItem()
        items += createDeleteMediaFileItem()
      }
    }

    // A plain vertical list that uses the application context.
    binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity().applicationContext, RecyclerView.VERTICAL, false)
    binding.recyclerView.adapter = adapter
    // The adapter receives the full row list in one call, after the layout manager and adapter are
    // set.
    adapter.replaceContents(items)
  }

  private fun createContentsAreaItem(): CtxItem.ContentsArea {
    // The title ViewModel comes from this fragment's store under the contents' key and is created
    // with the injected assisted factory.
    val viewModel = ViewModelProvider(
      this,
      ContentsTitleViewModel.create(
        assistedFactory = itemCtxMenuContentsViewModelFactory,
        contents = contents
      )
    )[contents.contentsKey(), ContentsTitleViewModel::class.java]
    return CtxItem.ContentsArea(viewModel = viewModel)
  }

  private fun createShowArtistItem(): CtxItem.ShowArtist {
    // Fetched under the artist name as the key, so it builds the lazy artist value.
    val viewModel = ViewModelProvider(
      this,
      ArtistViewModel.createViewModel(
        assistedFactory = itemCtxMenuShowArtistViewModelFactory,
        artist = artist
      )
    )[artist.artistName, ArtistViewModel::class.java]

    viewModel.detailEventData.observe(viewLifecycleOwner, EventObserver {
      if (requireActivity() is PlayerActivity) {
        val bundle = bundleOf("artistName" to it.artistName)

        val context = requireContext()
        // startActivities launches the synthesized back stack, so MainActivity opens at
        // nav_artist_key.
        NavDeepLinkBuilder(context)
          .setComponentName(MainActivity::class.java)
          .setGraph(R.navigation.nav_main)
          .setDestination(R.id.nav_artist_key)
          .setArguments(bundle)
          .createTaskStackBuilder()
          .startActivities()
      } else {
        requireActivity().findNavController(R.id.nav_host_fragment).navigate(
          Uri.parse("zenraren://library/artist")
            .buildUpon()
            .appendPath(artist.artistName)
            .build()
        )
      }
    })

    return CtxItem.ShowArtist(viewModel)
  }

  private fun addToPlaybackPlaylist(contents: Contents): CtxItem.AddToPlaylist {
    // The playback-playlist ViewModel is given a single-element list that holds only this
    // contents.
    val viewModel = ViewModelProvider(
      this,
      AddToPlaybackPlaylistViewModelProviderFactory(itemCtxMenuAddToPlaybackPlaylistViewModelFactory, listOf(contents))
    )[contents.contentsKey(), AddToPlaybackPlaylistViewModel::class.java]

    // On success the fragment shows a toast and pops the activity's nav host, which removes this
    // sheet.
    viewModel.addEventLive.observe(viewLifecycleOwner, EventObserver {
      Toast.makeText(requireContext(), R.string.snackbar_added_to_playlist, Toast.LENGTH_SHORT).show()
      requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
    })

    return CtxItem.AddToPlaylist(viewModel)
  }

  private fun addNextToPlayingContents(contents: Contents): CtxItem.AddNextToPlayingContents {
    val viewModel = ViewModelProvider(
      this,
      AddToNextViewModelProviderFactory(itemCtxMenuAddNextToPlayingContentsViewModelFactory, listOf(contents))
    )[contents.contentsKey(), AddToNextViewModel::class.java].apply {
      // apply attaches the completion observer before the row is returned, so every AddToNext row
      // the fragment builds is observed.
      completedEventView.observe(viewLifecycleOwner, EventObserver {
        Toast.makeText(requireContext(), R.string.snackbar_added_to_next, Toast.LENGTH_SHORT).show()
        requireActivity()
          .findNavController(R.id.nav_host_fragment)
          .popBackStack()
      })
    }

    return CtxItem.AddNextToPlayingContents(viewModel)
  }

  private fun addPlaylist(): CtxItem.AddPlaylist {
    val viewModel = ViewModelProvider(
      this,
      AddToPlaylistViewModel.createSingleContentsFactory(
        assistedFactory = itemCtxMenuAddPlaylistViewModelFactory,
        contents = contents,
      ),
    )[contents.contentsKey(), AddToPlaylistViewModel::class.java].also {
      // Only the first element decides the contentsType query value, and an empty list does
      // nothing. Any element that is neither Music nor Video throws through error().
      it.addEvent.observe(viewLifecycleOwner, EventObserver { contentsList ->
        contentsList.firstOrNull()?.let { contents ->
          val contentsTypeStr = when (contents) {
            is Music -> {
              ContentsType.MUSIC
            }
            is Video -> {
              ContentsType.VIDEO
            }
            else -> error("Unknown")
          }

          // The full list goes into the activity-scoped ViewModel, because the deep link carries
          // only the type string.
          contentsTransferViewModel.updateContents(contentsList)
          Uri.parse("zenraren://library/contents/add_to_playList")
            .buildUpon()
            .appendQueryParameter("contentsType", contentsTypeStr.value)
            .build().also { deepLink ->
              requireActivity().findNavController(R.id.nav_host_fragment).apply {
                // The fragment pops this sheet first and then navigates, so the playlist screen
                // does not open on top of the menu.
                popBackStack()
                navigate(deepLink)
              }
            }
        }
      })
    }

    return CtxItem.AddPlaylist(viewModel)
  }

  private fun createShowMediaInfoItem(): CtxItem.ShowMediaInfo {
    val viewModel = ViewModelProvider(
      this,
      ContentsDetailViewModel.create(
        assistedFactory = itemCtxMenuShowMediaInfoViewModelFactory,
        artist = contents
      )
    )[contents.contentsKey(), ContentsDetailViewModel::class.java]

    // The event delivers the contents to show. The sheet is popped before the media-info direction
    // is navigated.
    viewModel.event.observe(viewLifecycleOwner, EventObserver {
      requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
      requireActivity().findNavController(R.id.nav_host_fragment).navigate(
        directions = AlbumContentsCtxBottomSheetDialogFragmentDirections.showMediaInfo(contents = it)
      )
    })

    return CtxItem.ShowMediaInfo(viewModel)
  }

  private fun createDeleteMediaFileItem(): CtxItem.DeleteMediaFile {
    val viewModel = ViewModelProvider(
      this,
      ItemCtxMenuDeleteMediaFileViewModel.createFactory(
        factory = itemCtxMenuDeleteMediaFileViewModelFactory,
        contents = contents
      )
    )[contents.contentsKey(), ItemCtxMenuDeleteMediaFileViewModel::class.java]

    // The type code has to be set before the permission flow starts, because onPermissionGranted
    // may run synchronously when permission is already held.
    viewModel.deleteRequest.observe(viewLifecycleOwner, EventObserver { contents: Contents ->
      when (contents) {
        is Music -> {
          // Local music flagged isRingtone is deleted as type 805. All other music
          // uses 801.
          deleteContentsType = if (contents is LocalMusic && contents.isRingtone) 805 else 801
          requestStoragePermissionsIfNecessary()
        }
        is Video -> {
          deleteContentsType = 802
          requestStoragePermissionsIfNecessary()
        }
        is Image -> {
          deleteContentsType = 803
          requestStoragePermissionsIfNecessary()
        }
      }
    })

    // deleteResult comes from the shared deleteMediaFileViewModel. Success shows a toast and
    // dismisses, allowing state loss. Failure only shows the share-permission toast and leaves the
    // sheet open.
    deleteMediaFileViewModel.deleteResult.observe(
      viewLifecycleOwner,
      EventObserver { deleted: Boolean ->
        if (deleted) {
          Toast.makeText(requireContext(), R.string.snackbar_delete_contents, Toast.LENGTH_SHORT)
            .show()
          dismissAllowingStateLoss()
        } else {
          Toast.makeText(
            requireContext(),
            R.string.snackbar_share_permission,
            Toast.LENGTH_SHORT
          ).show()
        }
      }
    )

    // On API 30 and later, MediaStore.createWriteRequest asks the user for write access to the
    // given URIs, and the answer arrives in onActivityResult under DEFAULT_DELETE_REQUEST_CODE. On
    // older versions this observer does nothing.
    deleteMediaFileViewModel.sharePermission.observe(viewLifecycleOwner, EventObserver { deleteUri: List<Uri> ->
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val pi = MediaStore.createWriteRequest(requireActivity().contentResolver, deleteUri)
        startIntentSenderForResult(
          pi.intentSender,
          DEFAULT_DELETE_REQUEST_CODE,
          null,
          0,
          0,
          0,
          null
        )
      }
    })

    return CtxItem.DeleteMediaFile(viewModel)
  }

  /**
   * Only this request code is handled here, and every other code goes to super.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      DEFAULT_DELETE_REQUEST_CODE -> {
        // Deletion runs only after the user grants the write request. Any other result code ends
        // the flow with no toast.
        if (resultCode == Activity.RESULT_OK) deleteMediaFileViewModel.deleteMediasDetail()
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * If every permission is already held, this skips the dialog and goes straight to
   * requestPermission with the current deleteContentsType.
   */
  private fun requestStoragePermissionsIfNecessary() {
    if (StoragePermissions.hasPermissions(requireContext(), permissions)) {
      permissionListener.onPermissionGranted()
      return
    }

    // The positive button starts the runtime request. On UPSIDE_DOWN_CAKE and later it asks for
    // READ_MEDIA_AUDIO first, and that launcher then requests the media audio set. On older
    // versions it requests the full permissions list.
    val request = CallbackDialogRequest(
      PERMISSION_DIALOG_ID,
      positiveListener = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          requestMediaAudioPermissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_AUDIO))
        } else {
          requestMultiplePermissionsLauncher.launch(permissions.toTypedArray())
        }
      }
    )

    // The request is handed to the ViewModel and then shown through DialogNavigator on this
    // fragment's nav controller.
    deleteMediaFileViewModel.showDialog(dialogRequest = request)
    DialogNavigator.showDialog(dialogManager, request, findNavController())
  }

  /**
   * Rechecks the held permissions first, because the user may have granted them in the meantime.
   */
  private fun requestStoragePermissionsIfNecessaryForDenied() {
    if (StoragePermissions.hasPermissions(requireContext(), permissions)) {
      permissionListener.onPermissionGranted()
      return
    }

    // The positive button restarts the whole request flow, which can repeat until permission is
    // granted or the user declines. The negative button pops this sheet.
    val request = CallbackDialogRequest(
      PERMISSION_DENIED_DIALOG_ID,
      positiveListener = {
        requestStoragePermissionsIfNecessary()
      },
      negativeListener = {
        requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
      }
    )

    deleteMediaFileViewModel.showDialog(dialogRequest = request)
    DialogNavigator.showDialog(dialogManager, request, findNavController())
  }

  /**
   * The two dialog ids tell the permission and denied-permission requests apart. The request code
   * matches the write request in onActivityResult.
   */
  companion object {
    private const val PERMISSION_DIALOG_ID = 602
    private const val PERMISSION_DENIED_DIALOG_ID = 603
    private const val DEFAULT_DELETE_REQUEST_CODE = 11
  }
}
