/*
 * Builds the player's context menu as a bottom sheet. It reads the current contents, queue id and
 * playlist count from the navigation arguments, picks menu rows by the kind of contents, and gives
 * each row its own view model. Each row's view model sends one-shot events, which this fragment
 * observes with the view lifecycle owner and turns into navigation. Inside the host's nav
 * controller that navigation uses deep links; over the player activity it uses a rebuilt task
 * stack into the main activity. A bound player service supplies the audio session id that the
 * equalizer row hands to the system effect panel. The service is bound in onCreateView and unbound
 * in onDestroyView, and the session id is only filled in once the connection callback has run.
 */
package jp.zenraren.android.player.ui.dialog


import logging.Logger

import app.databinding.RecyclerBinding
import app.di3.MainNavDirections
import app.ui.adapter.CtxMenuListAdapter
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.ArtistViewModel
import app.viewmodel.ContentsAlbumViewModel
import app.viewmodel.ContentsDetailViewModel
import app.viewmodel.ContentsTitleViewModel
import app.viewmodel.ContentsAlbumViewModelProviderFactory
import app.viewmodel.PlayQueueViewModel
import app.viewmodel.StringKeyViewModelFactory

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker

import player.pak.album.AlbumDetail

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.media.audiofx.AudioEffect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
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
import jp.zenraren.android.player.model.Artist
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.CtxItem
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalArtistImpl
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.RightsArtistImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.contentsKey
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemCtxMenuSettingEqualizerViewModel
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel

/**
 * Hilt injects the six view model factories before the view exists, and the row builders called
 * from onViewCreated read them.
 */
@AndroidEntryPoint
class PlayerCtxBottomSheetDialogFragment : Hilt_PlayerCtxBottomSheetDialogFragment() {

    /**
     * Used by the header row, whose view model is keyed by the contents key in this fragment's
     * view model store.
     */
    @Inject
    lateinit var itemCtxMenuContentsViewModelFactory: ContentsTitleViewModel.Factory

    @Inject
    lateinit var itemCtxMenuShowArtistViewModelFactory: ArtistViewModel.ArtistViewModelFactory

    @Inject
    lateinit var itemCtxMenuShowAlbumViewModelFactory: ContentsAlbumViewModel.ContentsAlbumViewModelFactory

    @Inject
    lateinit var itemCtxMenuAddPlaylistViewModelFactory: AddToPlaylistViewModel.AddToPlaylistViewModelFactory

    @Inject
    lateinit var itemCtxMenuShowMediaInfoViewModelFactory: ContentsDetailViewModel.AssistedFactory

    @Inject
    lateinit var itemCtxMenuRemoveFromPlaybackPlaylistViewModelFactory: PlayQueueViewModel.PlayQueueViewModelFactory

    /**
     * Carries contents, queueId and playlistCount; the lazy properties below read from it on first
     * access.
     */
    private val navArgs: PlayerCtxBottomSheetDialogFragmentArgs by navArgs()

    /**
     * Any of its dialogEvents closes this sheet by popping the back stack.
     */
    private val localViewModel: LocalCtxBottomSheetDialogViewModel by viewModels()

    /**
     * Activity-scoped, so what it holds stays available after this sheet is popped and to other
     * fragments of the same activity.
     */
    private val contentsTransferViewModel: ContentsTransferViewModel by activityViewModels()

    /**
     * Registered as a property initializer, because the result API requires registration before
     * the fragment reaches CREATED; the returned result is only logged.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Logger.d("StartActivityForResult resultCode:${it.resultCode}.")
        }

    /**
     * PlayerService から AudioSessionId を取得する
     */
    private var audioSessionId: Int? = null

    /**
     * Stores the exoPlayer session id of the bound service; until onServiceConnected runs,
     * audioSessionId stays null.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            // The cast assumes the binder is PlayerService.LocalBinder; any other binder type
            // would throw ClassCastException here.
            audioSessionId = (iBinder as PlayerService.LocalBinder)
                .getService()
                .player
                .exoPlayer
                .audioSessionId
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * Fragment-scoped; its events are observed in createSettingEqualizerItem to open an equalizer.
     */
    private val equalizerViewModel: ItemCtxMenuSettingEqualizerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding starts before the view is built, so the session id can arrive before the user
        // taps the equalizer row; the matching unbind is in onDestroyView.
        requireContext()
            .bindService(Intent(requireContext(), PlayerService::class.java).apply {
                action = "jp.zenraren.android.player.RUN"
            }, serviceConnection, 513)
        // The background color is resolved against the activity theme, not the dialog's.
        return inflater.inflate(R.layout.recycler, container, false).apply {
            setBackgroundColor(resources.getColor(R.color.player_control_bottom_sheet, requireActivity().theme))
        }
    }

    override fun onDestroyView() {
        // unbindService throws IllegalArgumentException when the connection is not registered, for
        // instance if binding failed; logging it lets super.onDestroyView still run.
        try {
            requireContext().unbindService(serviceConnection)
        } catch (e: Exception) {
            Logger.e(e)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs this screen under the name player_context_menu; the tracker gets the view lifecycle
        // and is not kept in a field.
        ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "player_context_menu", viewLifecycleOwner.lifecycle)

        localViewModel.dialogEvents.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })

        val adapter = CtxMenuListAdapter(this.viewLifecycleOwner)
        // bind returns null when the view is not a data binding layout, and the !! turns that into
        // a crash.
        val viewBinding = DataBindingUtil.bind<RecyclerBinding>(view)!!
        val ctxMenuItem = ArrayList<CtxItem>()
        // Reading the lazy into a local lets the when below smart-cast it.
        val contents = this.contents

        // Music and Video get the same rows in the same order, and Image gets only the header and
        // artist rows. Any other Contents type throws, so the sheet cannot be shown for it.
        when (contents) {
            is Music -> {
                ctxMenuItem.add(createContentsAreaItem())
                ctxMenuItem.add(createShowArtistItem())
                ctxMenuItem.add(createShowAlbumItem())
                ctxMenuItem.add(createAddPlaylistItem())
                ctxMenuItem.add(createShowMediaInfoItem())
                // The remove row needs at least two queue entries: playlistCount 2 adds it, while
                // 1 or 0 leaves it out.
                if (1 < playlistCount) {
                    ctxMenuItem.add(createRemoveFromPlaylistItem(queueId))
                }
                ctxMenuItem.add(createSettingEqualizerItem())
            }
            is Video -> {
                ctxMenuItem.add(createContentsAreaItem())
                ctxMenuItem.add(createShowArtistItem())
                ctxMenuItem.add(createShowAlbumItem())
                ctxMenuItem.add(createAddPlaylistItem())
                ctxMenuItem.add(createShowMediaInfoItem())
                if (1 < playlistCount) {
                    ctxMenuItem.add(createRemoveFromPlaylistItem(queueId))
                }
                ctxMenuItem.add(createSettingEqualizerItem())
            }
            is Image -> {
                ctxMenuItem.add(createContentsAreaItem())
                ctxMenuItem.add(createShowArtistItem())
            }
            else -> throw IllegalArgumentException("Unknown contents")
        }

        // Vertical, non-reversed list; the rows are handed to the adapter only after it is
        // attached.
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity().applicationContext, RecyclerView.VERTICAL, false)
        viewBinding.recyclerView.adapter = adapter
        adapter.replaceContents(ctxMenuItem)
    }

    /**
     * Read only when the remove row is built, where it also serves as that view model's key.
     */
    private val queueId: String by lazy {
        navArgs.queueId
    }

    private val playlistCount: Int by lazy {
        navArgs.playlistCount
    }

    /**
     * 対象のコンテンツ
     */
    private val contents: Contents by lazy {
        navArgs.contents
    }

    /**
     * アーティスト
     */
    private val artist: Artist by lazy {
        // Builds the artist for the show-artist row from fields of the contents. The id is -1
        // except for local music, which passes msArtistId. Null names on music become empty
        // strings. Any other subtype throws on first access, which happens when the artist row is
        // built.
        when (val contents = this.contents) {
            is RightsMusic -> {
                RightsArtistImpl(
                    -1L,
                    contents.artistName.orEmpty(),
                    contents.imageUrl.orEmpty(),
                    "",
                )
            }
            is LocalMusic -> {
                LocalArtistImpl(
                    contents.msArtistId,
                    contents.artistName.orEmpty(),
                    contents.artistReading.orEmpty(),
                    "",
                )
            }
            is RightsVideo -> {
                RightsArtistImpl(
                    -1L,
                    contents.artistName,
                    contents.thumbnail,
                    "",
                )
            }
            is LocalVideo -> {
                LocalArtistImpl(
                    -1L,
                    contents.artistName,
                    contents.artistReading,
                    "",
                )
            }
            is RightsImage -> {
                RightsArtistImpl(
                    -1L,
                    contents.artistName,
                    "",
                    "",
                )
            }
            is LocalImage -> {
                LocalArtistImpl(
                    -1L,
                    contents.artistName,
                    contents.albumName,
                    "",
                )
            }
            else -> throw IllegalStateException("")
        }
    }

    /**
     * Keying by the contents key gives each item its own instance, and the same item reuses it
     * when the view is recreated, since the store belongs to the fragment.
     */
    private fun createContentsAreaItem(): CtxItem.ContentsArea {
        val viewModel = ViewModelProvider(
            this,
            ContentsTitleViewModel.create(contents, itemCtxMenuContentsViewModelFactory),
        )[this.contents.contentsKey(), ContentsTitleViewModel::class.java]
        return CtxItem.ContentsArea(viewModel)
    }

    /**
     * Keyed by artist name, so two artists with the same name share one view model in this
     * fragment's store.
     */
    private fun createShowArtistItem(): CtxItem.ShowArtist {
        val viewModel = ViewModelProvider(
            this,
            ArtistViewModel.createViewModel(itemCtxMenuShowArtistViewModelFactory, artist)
        )[artist.artistName, ArtistViewModel::class.java]
        viewModel.detailEventData.observe(viewLifecycleOwner, EventObserver {
            // Over the player activity, this starts the main activity through a synthetic back
            // stack ending at the library artist destination, with artistName as argument.
            // Otherwise it navigates the host activity's nav controller by deep link.
            if (requireActivity() is PlayerActivity) {
                NavDeepLinkBuilder(requireContext())
                    .setComponentName(MainActivity::class.java)
                    .setGraph(R.navigation.main_nav_graph)
                    .setDestination(R.id.navigation_library_artist)
                    .setArguments(bundleOf("artistName" to it.artistName))
                    .createTaskStackBuilder()
                    .startActivities()
            } else {
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                // The name is appended as a path segment, and appendPath percent-encodes
                // characters such as spaces or slashes.
                val deepLink = Uri.parse("zenraren://library/artist")
                    .buildUpon()
                    .appendPath(artist.artistName)
                    .build()
                navController.navigate(deepLink)
            }
        })
        return CtxItem.ShowArtist(viewModel)
    }

    private fun createShowAlbumItem(): CtxItem.ShowAlbum {
        // The class name prefix keeps this key apart from the header view model, which uses the
        // bare contents key in the same store.
        val viewModel = ViewModelProvider(
            this,
            ContentsAlbumViewModelProviderFactory(itemCtxMenuShowAlbumViewModelFactory, contents),
        )["${ContentsAlbumViewModel::class.java.name}:${contents.contentsKey()}", ContentsAlbumViewModel::class.java]
        viewModel.showAlbumEventsLive.observe(viewLifecycleOwner, EventObserver {
            if (requireActivity() is PlayerActivity) {
                // The event value's type picks the arguments. Local music passes its album id with
                // cloud id -1 and empty title and artist. Forward-locked music and videos that are
                // also LocalPak pass pakId and album id. Other videos pass title and album artist,
                // and any other type returns without navigating.
                val bundle = when (it) {
                    is LocalMusicImpl -> {
                        bundleOf("msAlbumId" to it.msAlbumId, "cloudAlbumId" to -1L, "albumTitle" to "", "artistName" to "")
                    }
                    is LocalForwardLockMusic -> {
                        if (it is LocalPak) {
                            bundleOf("pakId" to it.pakId, "cloudAlbumId" to it.albumId)
                        } else {
                            bundleOf("msAlbumId" to -1L, "cloudAlbumId" to it.albumId, "albumTitle" to "", "artistName" to "")
                        }
                    }
                    is LocalVideo -> {
                        if (it is LocalPak) {
                            bundleOf("pakId" to it.pakId, "cloudAlbumId" to it.albumId)
                        } else {
                            bundleOf("msAlbumId" to -1L, "cloudAlbumId" to -1L, "albumTitle" to it.albumTitle, "artistName" to it.albumArtist)
                        }
                    }
                    else -> return@EventObserver
                }
                // LocalPak items land on the pak album screen; everything else lands on the
                // library album screen.
                NavDeepLinkBuilder(requireContext())
                    .setComponentName(MainActivity::class.java)
                    .setGraph(R.navigation.main_nav_graph)
                    .setDestination(if (it is LocalPak) R.id.navigation_pak_album else R.id.navigation_library_album)
                    .setArguments(bundle)
                    .createTaskStackBuilder()
                    .startActivities()
            } else {
                // Same type split as above, but as deep links within the host's nav graph;
                // unmatched types do nothing.
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                when (it) {
                    is LocalMusicImpl -> {
                        navController.navigate(AlbumDetail(it.msAlbumId).uri)
                    }
                    is LocalForwardLockMusic -> {
                        val deepLink = when (it) {
                            is LocalPak -> {
                                // pakId and album id become two path segments; for example, pakId
                                // "p1" and albumId 7 append segments p1 then 7.
                                Uri.parse("zenraren://library/pak")
                                    .buildUpon()
                                    .appendPath(it.pakId)
                                    .appendPath(it.albumId.toString())
                                    .build()
                            }
                            else -> {
                                Uri.parse("zenraren://library/forward_lock_music/album/${it.albumId}")
                            }
                        }
                        navController.navigate(deepLink)
                    }
                    is LocalVideo -> {
                        val deepLink = when (it) {
                            is LocalPak -> {
                                Uri.parse("zenraren://library/pak")
                                    .buildUpon()
                                    .appendPath(it.pakId)
                                    .appendPath(it.albumId.toString())
                                    .build()
                            }
                            else -> {
                                // Videos that are not LocalPak are identified by album title and
                                // album artist as query parameters, not by an id.
                                Uri.parse("zenraren://library/video/album")
                                    .buildUpon()
                                    .appendQueryParameter("albumTitle", it.albumTitle)
                                    .appendQueryParameter("artistName", it.albumArtist)
                                    .build()
                            }
                        }
                        navController.navigate(deepLink)
                    }
                    else -> {
                        //NOP
                    }
                }
            }
        })
        return CtxItem.ShowAlbum(viewModel)
    }

    private fun createAddPlaylistItem(): CtxItem.AddPlaylist {
        val viewModel = ViewModelProvider(
            this,
            AddToPlaylistViewModel.createSingleContentsFactory(contents, itemCtxMenuAddPlaylistViewModelFactory),
        )["${AddToPlaylistViewModel::class.java.name}:${contents.contentsKey()}", AddToPlaylistViewModel::class.java]
        viewModel.addEvent.observe(viewLifecycleOwner, EventObserver {
            // Nothing happens when it.firstOrNull() is null. A non-null value that is neither Music nor
            // Video throws.
            it.firstOrNull()?.let { target ->
                val contentsType = when (target) {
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
                // The whole list is stored in the activity-scoped model, so it stays held after
                // the pop below; only the first item decides the contents type.
                contentsTransferViewModel.updateContents(it)
                // The contentsType query parameter carries the enum's value string.
                val deepLink = Uri.parse("zenraren://library/contents/add_to_playList")
                    .buildUpon()
                    .appendQueryParameter("contentsType", contentsType.value)
                    .build()
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                // Popping first removes this sheet, so the add-to-playlist screen replaces it
                // instead of stacking above it.
                navController.popBackStack()
                navController.navigate(deepLink)
            }
        })

        return CtxItem.AddPlaylist(viewModel)
    }

    private fun createShowMediaInfoItem(): CtxItem.ShowMediaInfo {
        val viewModel = ViewModelProvider(
            this,
            ContentsDetailViewModel.create(itemCtxMenuShowMediaInfoViewModelFactory, contents),
        )["${ContentsDetailViewModel::class.java.name}:${contents.contentsKey()}", ContentsDetailViewModel::class.java]
        // Replaces the sheet with the media info dialog, passing the event's value as its
        // argument.
        viewModel.event.observe(viewLifecycleOwner, EventObserver {
            val navController = requireActivity().findNavController(R.id.nav_host_fragment)
            navController.popBackStack()
            navController.navigate(MainNavDirections.MediaInfoDialogDirections(it))
        })
        return CtxItem.ShowMediaInfo(viewModel)
    }

    private fun createRemoveFromPlaylistItem(queueId: String): CtxItem.RemoveFromPlaylist {
        // Keyed by queue id, so each queue id maps to one view model in this fragment's store.
        val viewModel = ViewModelProvider(
            this,
            StringKeyViewModelFactory(itemCtxMenuRemoveFromPlaybackPlaylistViewModelFactory, queueId),
        )[queueId, PlayQueueViewModel::class.java]

        // A remove event only closes the sheet and causes no other navigation.
        viewModel.removeEventLive.observe(viewLifecycleOwner, EventObserver {
            val navController = requireActivity().findNavController(R.id.nav_host_fragment)
            navController.popBackStack()
        })

        return CtxItem.RemoveFromPlaylist(viewModel)
    }

    private fun createSettingEqualizerItem(): CtxItem.SettingEqualizer {
        // Adds an observer to the fragment-scoped equalizer view model on each call; onViewCreated
        // calls it once per created view.
        equalizerViewModel.events.observe(viewLifecycleOwner, EventObserver {
            ScreenViewTracker.logScreenView(FirebaseEventLogger.getInstance(requireContext()), "equalizer")
            val model = Build.MODEL
            val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL).apply {
                // If the service has not connected yet, audioSessionId is still null when this
                // extra is put.
                this.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId)
                this.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
            }
            val navController = requireActivity().findNavController(R.id.nav_host_fragment)
            // Models whose name starts or ends with "SO" always open the
            // in-app equalizer. All others first try the system audio effect panel and fall back
            // to the in-app screen if launching it throws.
            when {
                model.startsWith("SO", false) || model.endsWith("SO", false) -> {
                    navController.navigate(PlayerCtxBottomSheetDialogFragmentDirections.actionEqualizer())
                }
                else -> {
                    try {
                        // launch throws ActivityNotFoundException when no app handles the panel
                        // intent. On success the sheet is popped; the fallback navigates from the
                        // sheet without popping it.
                        activityResultLauncher.launch(intent)
                        navController.popBackStack()
                    } catch (e: Exception) {
                        navController.navigate(PlayerCtxBottomSheetDialogFragmentDirections.actionEqualizer())
                    }
                }
            }
        })
        // The row shares the same view model whose events were just observed, so its taps reach
        // the observer above.
        return CtxItem.SettingEqualizer(equalizerViewModel)
    }
}
