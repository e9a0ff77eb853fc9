/*
 * Drives the video player fragment under Robolectric against the screens' player service, checking
 * which of its two player views holds the service's ExoPlayer, how a scrub of the portrait time
 * bar reaches the player view model's seek preview state, where the settings button navigates, how
 * the landscape tap areas seek, and that a library video handed to the main activity's view model
 * is played. open hosts the fragment with a factory for each view model and waits for the service
 * to bind; tearDown removes the fragment before closing the screens. Playback settles on the
 * looper, so each step that changes it is followed by a runUntil wait.
 */
package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import androidx.core.content.ContextCompat
import app.di.CatalogModule
import app.di.PlaybackModule
import app.di.RepositoryModule
import app.di.WorkModule
import app.domain.ImageUseCase
import app.domain.MusicUseCase
import app.domain.VersionCheckUseCase
import app.domain.VideoUseCase
import app.download.awaited
import app.repository.AlbumRepositoryImpl
import app.repository.DownloadedDocumentRepositoryImpl
import app.repository.VersionCheckRepository
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import app.viewmodel.LocalMediaViewModel
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import kotlinx.coroutines.Dispatchers
import screenrecording.ScreenRecordingObserver
import toast.ToastManager
import android.content.res.Configuration
import android.net.Uri
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.navigation.Navigation
import app.di3.InjectingApplication
import app.list.SwipeLiveData
import app.preferences.AppPreferences
import app.viewmodel.AssistedStringHolderViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalVideoImpl
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SeekCommand
import media.CastPlayerController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class VideoPlayerFragmentTest {
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own screens,
     * fragment and service.
     */
    private val screens = PlayerScreens()
    private val fragment = VideoPlayerFragment()
    /**
     * A getter rather than a stored value, so it reads the player of the service the screens hold
     * at the moment of each use.
     */
    private val exoPlayer get() = screens.service.player.exoPlayer
    private lateinit var activity: HostActivity

    @Before
    fun open() {
        val app = screens.context as InjectingApplication
        // The map gives the factory each view model class is built from, so the fragment's player,
        // cast and activity view models are made with the screens' connection and resolver; the
        // trailing block sets the toolbar's assisted factory, which builds a holder for whatever
        // key it is given.
        activity = screens.host(
            fragment,
            mapOf(
                PlayerViewModel::class.java to { screens.playerViewModel() },
                CastPlayerViewModel::class.java to {
                    CastPlayerViewModel(app, screens.connection, CastPlayerController(), screens.resolver(), AppPreferences(app))
                },
                PlayerActivityViewModel::class.java to { PlayerActivityViewModel(SwipeLiveData(app)) },
            ),
        ) {
            it.toolbarViewModelAssistedFactory = object : AssistedStringHolderViewModel.AssistedFactory {
                override fun create(key: String?) = AssistedStringHolderViewModel(key)
            }
        }
        // Without this wait the tests would read a fragment that is not yet bound, whose portrait
        // view has no player.
        screens.runUntil { fragment.playerService != null && fragment.binding.playerView.player != null }
    }

    @After
    fun tearDown() {
        // The seek previews' compositions end with the view, so none keeps running into later tests.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Closed only after the fragment is removed, so the fragment is gone before the screens it
        // uses are shut.
        screens.close()
    }

    /** A 40 s local video stand-in, loaded and paused at its start. */
    private fun loadPaused() {
        // The session describes each queued item by the description in its tag.
        val description = MediaDescriptionCompat.Builder().setMediaId("1").setTitle("Clip").build()
        // The media is a WAV file written by wavFile; the 40 passed here is the length that the 2
        // s key step and the 15 s seeks stay inside.
        exoPlayer.setMediaItem(
            MediaItem.Builder().setUri(wavFile(screens.context, "video.wav", 40).toURI().toString()).setTag(description).build(),
        )
        // prepare without play leaves playWhenReady at its default of false, so the item stays
        // paused at position 0 once ready.
        exoPlayer.prepare()
        // Seekability is awaited as well as READY because the tests that follow seek the item.
        screens.runUntil { exoPlayer.playbackState == Player.STATE_READY && exoPlayer.isCurrentMediaItemSeekable }
    }

    private fun tap(view: View) {
        // Both events share the down time; the up comes 10 ms later at the same point (1, 1), well
        // inside the long-press timeout, so the pair reads as a tap inside the view.
        val start = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun theBoundServicesPlayerShowsInThePortraitView() {
        // Portrait is the starting configuration, so only the portrait view is given the player
        // and the wide one has none.
        assertSame(exoPlayer, fragment.binding.playerView.player)
        assertNull(fragment.binding.horizontalPlayerView.player)
    }

    @Test
    fun scrubbingThePortraitTimeBarReachesTheSeekPreviewState() {
        loadPaused()
        val timeBar = fragment.binding.playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)!!
        // A disabled DefaultTimeBar ignores key presses, so the key is sent only once the
        // controller has enabled the bar for the seekable item.
        screens.runUntil { timeBar.isEnabled }

        // With no time increment set, DefaultTimeBar steps by a twentieth of the duration: 40,000
        // ms / 20 = 2,000 ms from position 0, the value both asserts expect.
        timeBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // The bar ends the scrub on its own a second after the key.
        screens.runUntil { fragment.playerViewModel.seekPreviewState.value.videoTimeBarScrubState is SeekCommand.SeekStop }

        val state = fragment.playerViewModel.seekPreviewState.value
        assertEquals(SeekCommand.SeekStop(2_000L), state.videoTimeBarScrubState)
        assertEquals(2_000L, state.currentPosition)
    }

    @Test
    fun theSettingsButtonOpensThePlayerMenuForTheItemPlayingNow() {
        // The recording controller on the player graph is set on the content view, so a Navigation
        // lookup from any of the fragment's views finds it instead of a real host.
        val navController = recordingNavHost(activity, R.id.nav_host_fragment, mutableListOf(), R.navigation.navigation_player_video)
        Navigation.setViewNavController(activity.findViewById<View>(android.R.id.content)!!, navController)
        val video = LocalVideoImpl(
            1L, "Clip", "clip", "clip", "Artist", "artist", "artist", "file:///clip.mp4", "", 40_000L, 1, 1, 0L,
            "Album", "album", "Artist", "album",
        )
        val playing = PlayerPlaylistContents(1L, "1_Clip", video)
        // Two entries, the second under another queue id but with the same contents, so the count
        // handed on is 2 while the playing queue id stays 1_Clip.
        fragment.playerViewModel.playlist.value = listOf(playing.queueId to playing, "2_Next" to playing)
        fragment.playerViewModel.currentContents.value = playing

        fragment.binding.playerView.findViewById<View>(R.id.iv_player_settings)!!.performClick()

        // The click navigates at once, so the top of the back stack is read without waiting.
        val entry = navController.currentBackStackEntry!!
        assertEquals(R.id.playerCtxBottomSheetDialogFragment, entry.destination.id)
        assertEquals(video, entry.arguments!!.getParcelable<LocalVideoImpl>("contents"))
        assertEquals("1_Clip", entry.arguments!!.getString("queueId"))
        assertEquals(2, entry.arguments!!.getInt("playlistCount"))
    }

    @Test
    fun inLandscapeThePlayerMovesToTheWideViewWhoseTapAreasSeek15Seconds() {
        loadPaused()
        // Calls onConfigurationChanged directly with a copy of the current configuration set to
        // landscape, so the activity is not recreated and the fragment keeps the same bound
        // player.
        activity.onConfigurationChanged(Configuration(activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        val wide = fragment.binding.horizontalPlayerView
        // The player moves between views after the change, so the wide view is awaited before
        // either view is checked.
        screens.runUntil { wide.player != null }
        assertSame(exoPlayer, wide.player)
        assertNull(fragment.binding.playerView.player)

        // From the paused start at 0 the forward area seeks to 15,000 ms; the seek lands
        // asynchronously, hence the wait.
        tap(wide.findViewById(R.id.layout_tap_forward_15)!!)
        screens.runUntil { exoPlayer.currentPosition == 15_000L }
        assertEquals(15_000L, exoPlayer.currentPosition)

        // Back 15 s from 15,000 ms returns to 0.
        tap(wide.findViewById(R.id.layout_tap_replay_15)!!)
        screens.runUntil { exoPlayer.currentPosition == 0L }
        assertEquals(0L, exoPlayer.currentPosition)
    }

    @Test
    fun aLocalVideoChosenFromTheLibraryPlaysInTheVideoPlayer() {
        // A store video in the library's table, as a sync records it. Its uri is the file's own:
        // a content uri's descriptor is closed through java.io internals the test JVM keeps shut.
        val uri = Uri.fromFile(wavFile(screens.context, "clip.wav", 2))
        // io runs the insert off the main thread on the test database; both uri columns get the
        // file's own uri, which is what the player is expected to be handed.
        io {
            screens.db.localVideoDao2().insertLocalVideos(listOf(LocalVideoEntity(0, 1, "V100", "O200",
                "Clip", "clip", "clip", "Artist", "artist", "artist", "Live", "Artist", "live", "live", 2_000,
                uri.toString(), uri.toString(), 1, 1, 1, 1)))
        }
        // The artist's videos as the artist screen reads them; a tap hands them to the player from the one chosen.
        val videoRepository = WorkModule.createDownloadUseCase(
            FlowHandler(), screens.db.localVideoDao2(), screens.db.pakViewDao(), screens.db.localVideoDao(), screens.db.oldVideoDao(), Dispatchers.IO,
        )
        // Built like the video repository, each with its own FlowHandler, so the library view
        // model gets music, video and image repositories over the same database.
        val musicRepository = PlaybackModule.createPlaybackUseCase(
            FlowHandler(), screens.db.localMusicDao2(), screens.db.pakViewDao(), screens.db.localMusicDao(), screens.db.oldMusicDao(), Dispatchers.IO,
        )
        val imageRepository = CatalogModule.createCatalogUseCase(
            FlowHandler(), screens.db.localImageDao(), screens.db.itemInsertDao(), screens.db.pakViewDao(), Dispatchers.IO,
        )
        // The library view model for "Artist", the artist name the inserted row carries, so its
        // video page holds that one row.
        val library = LocalMediaViewModel(
            "Artist",
            RepositoryModule.createMediaRepository(
                AlbumRepositoryImpl(FlowHandler(), screens.db.albumDao(), Dispatchers.IO), musicRepository, videoRepository, imageRepository,
            ),
            MusicUseCase(musicRepository),
            VideoUseCase(videoRepository),
            ImageUseCase(imageRepository, DownloadedDocumentRepositoryImpl(screens.db.downloadedDocumentDao(), Dispatchers.IO)),
        )
        // Waits until the video page is non-null and keeps its first component, the videos; the
        // second is not used.
        val (videos, _) = library.videoPageLive.awaited { it != null }!!
        // Robolectric's audio output takes the samples at once, so the item plays through in a
        // moment: each item the player turns to playing is recorded as it does.
        val played = mutableListOf<Uri?>()
        exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // The uri is read at the moment playing starts; an item without a local
                // configuration records null, which the final equality check rejects.
                if (isPlaying) played += exoPlayer.currentMediaItem?.localConfiguration?.uri
            }
        })
        // The exception handler ignores failures and the version check repository is built by
        // unused with checkVersion answered by Result.Success(""); playWithCurrentShuffle starts
        // the artist's list from its single video.
        MainActivityForPlayerViewModel(
            screens.connection,
            object : ExceptionHandler { override fun handleException(exception: Exception) = Unit },
            VersionCheckUseCase(unused<VersionCheckRepository>("checkVersion" to Result.Success(""))),
            screens.resolver(),
            FirebaseEventLogger.getInstance(screens.context),
            ScreenRecordingObserver(screens.connection, activity.windowManager, ContextCompat.getMainExecutor(activity), ToastManager(activity)),
            ToastManager(activity),
        ).playWithCurrentShuffle("Artist", videos, videos.single())

        // Waits on the listener rather than a position, since the short file can play through
        // before a position is read.
        screens.runUntil { played.isNotEmpty() }

        // Exactly one item started playing, the inserted file, and the portrait view still holds
        // the same player.
        assertEquals(listOf(uri), played)
        assertSame(exoPlayer, fragment.binding.playerView.player)
    }
}
