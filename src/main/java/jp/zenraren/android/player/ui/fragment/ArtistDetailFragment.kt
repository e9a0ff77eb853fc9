/*
 * Shows one artist's library as a single vertical list. The list is an artist header followed by
 * album, music, video, image and ringtone sections, each a header adapter paired with a
 * horizontal-list adapter, all joined in one ConcatAdapter. onViewCreated binds the layout, hosts
 * an error dialog in a ComposeView, then observes five LiveData streams from LocalMediaViewModel,
 * and each emission rebuilds that section's header and per-item ViewModels. Those ViewModels are
 * looked up by string key in the fragment's ViewModelStore, so they outlive the view, while every
 * observer is bound to the view lifecycle and cleared before being re-added. The status bar takes
 * the artist header's color while resumed and is reset on stop.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import app.ui.adapter.ArtistDetailAlbumAdapter
import app.ui.adapter.ArtistDetailHeaderAdapter
import app.ui.adapter.ArtistDetailImageAdapter
import app.ui.adapter.ArtistDetailMusicAdapter
import app.ui.adapter.ArtistDetailVideoAdapter
import app.ui.adapter.ArtistHeaderAdapter
import app.ui.adapter.SingleItemAdapter
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.findNavController
import app.di3.MainNavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.domain.PakImageUseCase
import app.ui.callbacks.ArtistDetailAction
import app.ui.callbacks.ArtistDetailDialogEventsJob
import app.ui.callbacks.ArtistDetailFragmentArgs
import app.ui.callbacks.ArtistDetailMusicHandler
import app.ui.callbacks.ArtistImageSelectionHandler
import app.ui.callbacks.FragmentCallbackHandler
import app.ui.callbacks.ArtistVideoSelectLambda
import app.ui.callbacks.PopBackStackAction
import app.ui.callbacks.BaseArtistDetailFragment
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentArtistDetailBinding
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalArtistImpl
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalForwardLockMusicAlbumImpl
import player.pak.album.AlbumDetail
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toCacheKey
import jp.zenraren.android.player.model.toMusicKey
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import app.di3.autoCleared
import app.viewmodel.AlbumViewModel
import app.viewmodel.ArtistDetailHeaderViewModel
import app.viewmodel.ClipboardCopyViewModel
import app.viewmodel.ClipboardCopyViewModelAlt
import app.viewmodel.ClipboardViewModel
import viewmodel.HeaderViewModelFactory
import app.viewmodel.LocalAlbumViewModelFactory
import app.viewmodel.LocalImageViewModel
import app.viewmodel.LocalImageViewModelFactory
import app.viewmodel.LocalMediaViewModel
import app.viewmodel.LocalMusicItemViewModel
import app.viewmodel.LocalVideoItemViewModel
import app.viewmodel.ArtistDetailHeaderViewModelProviderFactory
import app.viewmodel.TextInputViewModel
import app.viewmodel.TextViewModel
import app.viewmodel.TextViewModelApi
import app.viewmodel.ViewModelFactoryByName

/**
 * The layout id given to the base class is the view that onViewCreated later binds with
 * DataBindingUtil.
 */
class ArtistDetailFragment : BaseArtistDetailFragment(
    R.layout.fragment_artist_detail
) {

    private var binding by autoCleared<FragmentArtistDetailBinding>()

    private val args: ArtistDetailFragmentArgs by navArgs()
    /**
     * Falls back to LocalArtistImpl.EMPTY.artistName when the navigation argument is null. It is
     * resolved on first read, which happens when either artist-scoped ViewModel below is first
     * created.
     */
    val artistName by lazy {
        args.artistName ?: LocalArtistImpl.EMPTY.artistName
    }

    val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()

    /**
     * Created by the injected factory and keyed by artistName. The injected field must therefore
     * be set before this lazy delegate is first read, which happens in onViewCreated during
     * binding.
     */
    internal val localMediaViewModel: LocalMediaViewModel by viewModels {
        ViewModelFactoryByName(artistDetailViewModelFactory, artistName)
    }
    /**
     * Supplies the header color through mergedData and the back-navigation events observed in
     * onViewCreated. It is built from the injected header factory plus artistName.
     */
    val artistViewModel: ArtistDetailHeaderViewModel by viewModels {
        ArtistDetailHeaderViewModelProviderFactory(headerArtistDetailThumbnailViewModelFactory, artistName)
    }
    private val playerViewModel: PlayerViewModel by viewModels()
    val errorDialogViewModel: ErrorDialogScreenViewModel by viewModels { ErrorDialogViewModelFactory() }

    @Inject
    lateinit var pakUseCase: PakImageUseCase

    @Inject
    lateinit var artistDetailViewModelFactory: LocalMediaViewModel.Factory

    @Inject
    lateinit var headerArtistDetailThumbnailViewModelFactory: ArtistDetailHeaderViewModel.Factory

    @Inject
    lateinit var itemLocalAlbumViewModelFactory: AlbumViewModel.Factory

    @Inject
    lateinit var itemLocalMusicViewModelFactory: LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory

    @Inject
    lateinit var itemLocalVideoViewModelFactory: LocalVideoItemViewModel.LocalVideoItemViewModelFactory

    @Inject
    lateinit var itemLocalImageViewModelFactory: LocalImageViewModel.LocalImageViewModelFactory

    /**
     * Registered in a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. The review request runs only when the result is RESULT_OK and
     * its intent carries key_app_review set to true. A missing intent or extra does nothing.
     */
    internal val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    if (it.getBooleanExtra("key_app_review", false)) {
                        playerViewModel.requestAppReview(requireActivity())
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // onStop overwrites the status bar color, and a LiveData observer that becomes active
        // again does not re-deliver a value it has already seen. So the current color is
        // re-applied here on every resume. Nothing happens while the color is still null.
        artistViewModel.mergedData.value?.let { color ->
            activity?.window?.statusBarColor = color
        }
    }

    override fun onStop() {
        // Restores the fixed teal_700 color, resolved against the activity theme, before the
        // fragment stops.
        activity?.window?.statusBarColor = resources.getColor(R.color.teal_700, requireActivity().theme)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracker is handed the view lifecycle under the screen name library_artist_detail, so
        // it is tied to this view instance rather than the fragment.
        val analyticsScreenTracker = ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "library_artist_detail", viewLifecycleOwner.lifecycle)

        // bind returns null when the view is not a data-binding layout, and the !! turns that into
        // an immediate crash. Setting lifecycleOwner lets LiveData used in the layout expressions
        // update the views.
        binding = DataBindingUtil.bind<FragmentArtistDetailBinding>(view)!!.apply {
            localMediaViewModel = this@ArtistDetailFragment.localMediaViewModel
            lifecycleOwner = viewLifecycleOwner

            composeView.apply {
                // The composition is disposed with the view tree's lifecycle, so it is rebuilt
                // along with each new fragment view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ErrorDialogScreen(errorDialogViewModel)
                }
            }
        }

        val dialogViewModel = errorDialogViewModel
        // Launched in the view lifecycle scope, so the subscription is cancelled when the view is
        // destroyed and started again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            ArtistDetailDialogEventsJob(this@ArtistDetailFragment, dialogViewModel).subscribe()
        }

        // UI
        val headerArtistDetailViewAdapter = ArtistHeaderAdapter(viewModel = artistViewModel)
        // Events from the artist header go to PopBackStackAction, which receives this fragment.
        artistViewModel.events.observe(viewLifecycleOwner, EventObserver(PopBackStackAction(this)))
        // Applies each non-null color as soon as it arrives. onResume covers the case where the
        // value was already delivered before an onStop reset.
        artistViewModel.mergedData.observe(viewLifecycleOwner) { color ->
            color?.let {
                activity?.window?.statusBarColor = it
            }
        }
        // Every section has its own header adapter instance. That lets each section's header be
        // shown or hidden on its own.
        val headerArtistDetailAlbumViewAdapter = ArtistDetailHeaderAdapter()
        val artistDetailAlbumViewAdapter =
            ArtistDetailAlbumAdapter(viewLifecycleOwner)
        val headerArtistDetailMusicViewAdapter = ArtistDetailHeaderAdapter()
        val artistDetailMusicViewAdapter =
            ArtistDetailMusicAdapter(viewLifecycleOwner)
        val headerArtistDetailVideoViewAdapter = ArtistDetailHeaderAdapter()
        val artistDetailVideoViewAdapter =
            ArtistDetailVideoAdapter(viewLifecycleOwner)
        val headerArtistDetailImageViewAdapter = ArtistDetailHeaderAdapter()
        val artistDetailImageViewAdapter =
            ArtistDetailImageAdapter(viewLifecycleOwner)
        val headerArtistDetailRingtoneViewAdapter = ArtistDetailHeaderAdapter()
        val ringtoneViewAdapter =
            ArtistDetailMusicAdapter(viewLifecycleOwner)
        // The array order is the on-screen order: artist header, then each section as header
        // followed by its list, and SingleItemAdapter last. Reordering entries here moves whole
        // sections.
        val adapter =
            arrayOf(
                headerArtistDetailViewAdapter,
                headerArtistDetailAlbumViewAdapter,
                artistDetailAlbumViewAdapter,
                headerArtistDetailMusicViewAdapter,
                artistDetailMusicViewAdapter,
                headerArtistDetailVideoViewAdapter,
                artistDetailVideoViewAdapter,
                headerArtistDetailImageViewAdapter,
                artistDetailImageViewAdapter,
                headerArtistDetailRingtoneViewAdapter,
                ringtoneViewAdapter,
                SingleItemAdapter(
                    viewLifecycleOwner,
                    playerViewModel
                ),
            )

        // All adapters are spread into one ConcatAdapter so a single RecyclerView scrolls through
        // every section.
        binding.recyclerView.adapter = ConcatAdapter(*adapter)

        // アルバムリスト
        localMediaViewModel.albumPageLive.observe(viewLifecycleOwner) { (albums, total) ->
            if (albums.isNotEmpty()) {
                val title = getString(R.string.library_artist_detail_album)
                // Each section uses a different header class to keep its header from resolving to
                // another section's instance. The album header's key also carries the title and
                // total, so a changed total gets a new instance. When an instance already exists
                // under that key, it is returned and this factory is not used.
                val headerViewModel = HeaderViewModelFactory(title, total)
                    .let { factory ->
                        ViewModelProvider(this, factory)["${ClipboardCopyViewModel::class.java.name}:${title}_$total", ClipboardCopyViewModel::class.java]
                    }
                headerViewModel.observeCopyEvents()
                val headerItem = ListItem.ArtistDetailHeader(headerViewModel)
                headerArtistDetailAlbumViewAdapter.setItems(listOf(headerItem))
            } else {
                headerArtistDetailAlbumViewAdapter.setItems(emptyList())
            }

            // The key joins the album key with its position, so the same album at index 0 and
            // index 3 gets two separate ViewModels. Moving an album to another index also creates
            // a fresh one.
            val albumListItems = albums.mapIndexed { index, localAlbum ->
                val albumViewModel: AlbumViewModel = LocalAlbumViewModelFactory(itemLocalAlbumViewModelFactory, localAlbum)
                    .let { factory ->
                        ViewModelProvider(this, factory)["${albumKey(localAlbum)}_$index", AlbumViewModel::class.java]
                    }
                // Observers use the view lifecycle, so they are removed when the view is
                // destroyed, while the ViewModels themselves are scoped to the fragment. A reused
                // ViewModel drops its earlier observers first.
                albumViewModel.openAlbumEventData.removeObservers(viewLifecycleOwner)
                // removeObservers(viewLifecycleOwner) drops every observer this view registered on
                // that LiveData. Without it, each new emission would stack another handler and one
                // tap would navigate several times.
                albumViewModel.detailEventData.removeObservers(viewLifecycleOwner)
                albumViewModel.openAlbumEventData.observe(
                    viewLifecycleOwner,
                    EventObserver { album: LocalAlbum ->
                        // As the album list opens an album: by its media-store id, else its cloud
                        // id, else its title and artist.
                        findNavController().navigate(
                            AlbumDetail(
                                album.msAlbumId,
                                (album as? LocalForwardLockMusicAlbumImpl)?.albumId ?: -1L,
                                album.albumName,
                                album.artistName
                            ).uri
                        )
                    }
                )
                // Detail requests on an album go to ArtistDetailAction, built with this fragment.
                albumViewModel.detailEventData.observe(
                    viewLifecycleOwner,
                    EventObserver(ArtistDetailAction(this))
                )
                ListItem.LocalAlbumItem(albumViewModel)
            }

            // The whole horizontal list is replaced by a copy of the new items and fully rebound.
            // Nothing is diffed, so every album row is redrawn on each emission.
            artistDetailAlbumViewAdapter.albumListItem =
                ListItem.ArtistDetailAlbumHorizontalListItem(ArrayList(albumListItems))
            artistDetailAlbumViewAdapter.notifyDataSetChanged()
        }

        // 音楽
        localMediaViewModel.musicPageLive.observe(viewLifecycleOwner) { (musics, total) ->
            if (musics.isNotEmpty()) {
                val title = getString(R.string.library_artist_detail_music)
                // The header key is built from the ClipboardViewModel class name, so it never
                // collides with the album header, even when the title and total match.
                val headerViewModel =
                    HeaderViewModelFactory(title, total)
                        .let { factory ->
                            ViewModelProvider(this, factory)["${ClipboardViewModel::class.java.name}:${title}_$total", ClipboardViewModel::class.java]
                        }
                headerViewModel.observeCopyEvents()
                val headerItem = ListItem.ArtistDetailHeader(headerViewModel)
                headerArtistDetailMusicViewAdapter.setItems(listOf(headerItem))
            } else {
                headerArtistDetailMusicViewAdapter.setItems(emptyList())
            }

            // Music ViewModels are keyed by the track's music key plus its index. observeMusic
            // re-attaches their play, message and download handlers.
            val musicListItems = musics.mapIndexed { index, music ->
                val localMusicViewModel: LocalMusicItemViewModel =
                    LocalMusicItemViewModel.createFactory(itemLocalMusicViewModelFactory, music)
                        .let { factory ->
                            ViewModelProvider(this, factory)["${music.toMusicKey()}_$index", LocalMusicItemViewModel::class.java]
                        }
                localMusicViewModel.observeMusic()
                ListItem.LocalMusicItem(localMusicViewModel)
            }

            artistDetailMusicViewAdapter.musicListItem =
                ListItem.ArtistDetailMusicHorizontalListItem(ArrayList(musicListItems))
            // Like the album list, the music list is swapped for a new copy and fully rebound.
            artistDetailMusicViewAdapter.notifyDataSetChanged()
        }

        // ビデオ
        localMediaViewModel.videoPageLive.observe(viewLifecycleOwner) { (videos, total) ->
            if (videos.isNotEmpty()) {
                val title = getString(R.string.library_artist_detail_video)
                // The video header is resolved under the TextViewModel class name, giving it its
                // own key space.
                val headerViewModel =
                    HeaderViewModelFactory(title, total)
                        .let { factory ->
                            ViewModelProvider(this, factory)["${TextViewModel::class.java.name}:${title}_$total", TextViewModel::class.java]
                        }
                headerViewModel.observeCopyEvents()
                val headerItem = ListItem.ArtistDetailHeader(headerViewModel)
                headerArtistDetailVideoViewAdapter.setItems(listOf(headerItem))
            } else {
                headerArtistDetailVideoViewAdapter.setItems(emptyList())
            }

            // The key combines video key and index. observeVideo clears the item's click, message
            // and play observers before wiring new ones.
            val videoListItems = videos.mapIndexed { index, video ->
                val localVideoViewModel: LocalVideoItemViewModel =
                    LocalVideoItemViewModel.create(itemLocalVideoViewModelFactory, video)
                        .let { factory ->
                            ViewModelProvider(this, factory)["${video.buildVideoKey()}_$index", LocalVideoItemViewModel::class.java]
                        }
                localVideoViewModel.observeVideo()
                ListItem.LocalVideoItem(localVideoViewModel)
            }

            artistDetailVideoViewAdapter.videoListItem =
                ListItem.ArtistDetailVideoHorizontalListItem(ArrayList(videoListItems))
            artistDetailVideoViewAdapter.notifyDataSetChanged()
        }

        // 画像
        localMediaViewModel.imagePageLive.observe(viewLifecycleOwner) { (images, total) ->
            if (images.isNotEmpty()) {
                val title = getString(R.string.library_artist_detail_image)
                // The image header is keyed under ClipboardCopyViewModelAlt, separate from every
                // other section header.
                val headerViewModel =
                    HeaderViewModelFactory(title, total)
                        .let { factory ->
                            ViewModelProvider(this, factory)["${ClipboardCopyViewModelAlt::class.java.name}:${title}_$total", ClipboardCopyViewModelAlt::class.java]
                        }
                headerViewModel.observeCopyEvents()
                val headerItem = ListItem.ArtistDetailHeader(headerViewModel)
                headerArtistDetailImageViewAdapter.setItems(listOf(headerItem))
            } else {
                headerArtistDetailImageViewAdapter.setItems(emptyList())
            }

            // Image ViewModels are keyed by cache key plus index. Their show and
            // debounced-selection observers are cleared first, so a reused instance keeps only one
            // handler each.
            val imageListItems = images.mapIndexed { index, image ->
                val localImageViewModel: LocalImageViewModel =
                    LocalImageViewModelFactory(itemLocalImageViewModelFactory, image)
                        .let { factory ->
                            ViewModelProvider(this, factory)["${image.toCacheKey()}_$index", LocalImageViewModel::class.java]
                        }
                localImageViewModel.showEventData.removeObservers(viewLifecycleOwner)
                localImageViewModel.debouncedAction.removeObservers(viewLifecycleOwner)
                // Show events go to FragmentCallbackHandler with this fragment and 0. Debounced
                // selections go to ArtistImageSelectionHandler.
                localImageViewModel.showEventData.observe(
                    viewLifecycleOwner,
                    EventObserver(FragmentCallbackHandler(this, 0))
                )
                localImageViewModel.debouncedAction.observe(
                    viewLifecycleOwner,
                    EventObserver(ArtistImageSelectionHandler(this))
                )
                ListItem.LocalImageItem(localImageViewModel)
            }

            artistDetailImageViewAdapter.imageListItem =
                ListItem.ArtistDetailImageHorizontalListItem(ArrayList(imageListItems))
            artistDetailImageViewAdapter.notifyDataSetChanged()
        }

        // 着信音
        localMediaViewModel.musicSelectionLive.observe(viewLifecycleOwner) { (musics, total) ->
            if (musics.isNotEmpty()) {
                val title = getString(R.string.library_artist_detail_ringtone)
                val headerViewModel =
                    HeaderViewModelFactory(title, total)
                        .let { factory ->
                            ViewModelProvider(this, factory)["${TextInputViewModel::class.java.name}:${title}_$total", TextInputViewModel::class.java]
                        }
                headerViewModel.observeCopyEvents()
                val headerItem = ListItem.ArtistDetailHeader(headerViewModel)
                headerArtistDetailRingtoneViewAdapter.setItems(listOf(headerItem))
            } else {
                headerArtistDetailRingtoneViewAdapter.setItems(emptyList())
            }

            // These keys follow the same pattern as the music section. The same track at the same
            // index in both lists therefore resolves to one shared LocalMusicItemViewModel, whose
            // observers observeMusic resets.
            val musicListItems = musics.mapIndexed { index, music ->
                val localMusicViewModel: LocalMusicItemViewModel =
                    LocalMusicItemViewModel.createFactory(itemLocalMusicViewModelFactory, music)
                        .let { factory ->
                            ViewModelProvider(this, factory)["${music.toMusicKey()}_$index", LocalMusicItemViewModel::class.java]
                        }
                localMusicViewModel.observeMusic()
                ListItem.LocalMusicItem(localMusicViewModel)
            }

            ringtoneViewAdapter.musicListItem =
                ListItem.ArtistDetailMusicHorizontalListItem(ArrayList(musicListItems))
            // The ringtone adapter gets its own copied list and is fully rebound on each emission.
            ringtoneViewAdapter.notifyDataSetChanged()
        }

    }


    /**
     * All three LiveData are cleared for the view owner before observing, so calling this again on
     * a reused ViewModel leaves exactly one handler per stream. Play events go to
     * ArtistDetailMusicHandler, messages show as long toasts, and download events open the
     * contents sheet.
     */
    private fun LocalMusicItemViewModel.observeMusic() {
        debouncedPlayEvent.removeObservers(viewLifecycleOwner)
        messageLiveData.removeObservers(viewLifecycleOwner)
        debouncedDownloadEvent.removeObservers(viewLifecycleOwner)
        debouncedPlayEvent.observe(
            viewLifecycleOwner,
            EventObserver(ArtistDetailMusicHandler(this@ArtistDetailFragment, this@ArtistDetailFragment))
        )
        messageLiveData.observe(
            viewLifecycleOwner,
            EventObserver { message: String ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        )
        // As the search's music rows do: the item's action opens its contents sheet.
        debouncedDownloadEvent.observe(
            viewLifecycleOwner,
            EventObserver { music: LocalMusic ->
                requireActivity().findNavController(R.id.nav_host_fragment)
                    .navigate(MainNavDirections.ArtistContentsCtxSheetDirections(music))
            }
        )
    }

    /**
     * Clears then re-observes the three video streams for the view owner. Click and play events
     * both go to their own new ArtistVideoSelectLambda built with this fragment, and messages show
     * as long toasts.
     */
    private fun LocalVideoItemViewModel.observeVideo() {
        clickEvents.removeObservers(viewLifecycleOwner)
        messages.removeObservers(viewLifecycleOwner)
        playEvents.removeObservers(viewLifecycleOwner)
        clickEvents.observe(
            viewLifecycleOwner,
            EventObserver(ArtistVideoSelectLambda(this@ArtistDetailFragment, this@ArtistDetailFragment))
        )
        messages.observe(
            viewLifecycleOwner,
            EventObserver { message: String ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        )
        playEvents.observe(
            viewLifecycleOwner,
            EventObserver(ArtistVideoSelectLambda(this@ArtistDetailFragment, this@ArtistDetailFragment))
        )
    }

    /**
     * Declared on TextViewModelApi, so one helper serves all five header ViewModel classes.
     * Clearing first stops toasts from repeating when a header instance is reused across emissions
     * or view recreations.
     */
    private fun TextViewModelApi.observeCopyEvents() {
        copyEvents.removeObservers(viewLifecycleOwner)
        copyEvents.observe(
            viewLifecycleOwner,
            EventObserver { message: String ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        )
    }

}
