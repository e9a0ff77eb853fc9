/*
 * Tests PlayerFragment inside a HostActivity, with a PlayerService, its session and its ExoPlayer
 * set up by PlayerScreens. Before each test the fragment is hosted with makers for its two view
 * models, and the test waits until the fragment holds the bound service. The tests then either
 * click the toolbar's only ImageButton or feed a downward fling to the activity view model's
 * gesture detector. They read the flag that PlayerActivity gets back from the view model's
 * one-shot event, and check that playback paused.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import app.di3.InjectingApplication
import app.list.SwipeLiveData
import com.google.android.exoplayer2.Player
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * PlayerScreensApplication gives the application-wide Hilt answer that the hosted fragment asks
 * for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class PlayerFragmentTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own service, database
     * and session.
     */
    private val screens = PlayerScreens()
    private val fragment = PlayerFragment()
    /**
     * A getter, so every read reaches the service's current ExoPlayer.
     */
    private val exoPlayer get() = screens.service.player.exoPlayer

    private lateinit var activity: HostActivity

    @Before
    fun open() {
        // Only the view models come from makers here; the empty inject lambda sets none of the
        // fragment's members.
        activity = screens.host(
            fragment,
            mapOf(
                PlayerViewModel::class.java to { screens.playerViewModel() },
                PlayerActivityViewModel::class.java to { PlayerActivityViewModel(SwipeLiveData(screens.context as InjectingApplication)) },
            ),
        ) { }
        // The service binding completes on the looper, so this polls until playerService is set;
        // the tests read through it.
        screens.runUntil { fragment.playerService != null }
    }

    @After
    fun tearDown() = screens.close()

    /**
     * Walks the toolbar's direct children; single() fails unless exactly one of them is an
     * ImageButton.
     */
    private fun closeButton(): ImageButton {
        val toolbar = fragment.binding.toolbarBinding.root as Toolbar
        // An index range is mapped to the children because Toolbar offers no list of its views.
        return (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ImageButton>().single()
    }

    /** What PlayerActivity gets back as the app-review flag when the player closes. */
    private fun handedBack() = fragment.playerActivityViewModel.event.value?.consume()

    /**
     * The player view must show the service's own ExoPlayer, the very same object, not a copy.
     */
    @Test
    fun theMusicPlayerShowsTheBoundServicesPlayer() {
        assertSame(exoPlayer, fragment.binding.playerView.player)
    }

    /**
     * Repeat mode decides the flag: closing with REPEAT_MODE_OFF gives false, and with
     * REPEAT_MODE_ALL gives true. Both closes stop playWhenReady.
     */
    @Test
    fun closingHandsBackTrueOnlyWhenPlayingOnRepeatAndPauses() {
        exoPlayer.playWhenReady = true
        closeButton().performClick()
        assertEquals(false, handedBack())
        assertEquals(false, exoPlayer.playWhenReady)

        // playWhenReady is set again because the first close cleared it.
        exoPlayer.playWhenReady = true
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        closeButton().performClick()
        assertEquals(true, handedBack())
        assertEquals(false, exoPlayer.playWhenReady)
    }

    /**
     * Needs playWhenReady true, because the flag depends on playback having been on.
     */
    @Test
    fun aFlingDownWhilePlayingHandsBackTrueAndPauses() {
        exoPlayer.playWhenReady = true
        // The events go straight to the view model's detector, so no view's touch handling sits
        // between them.
        val detector = fragment.playerActivityViewModel.touchHandler.detector
        val start = SystemClock.uptimeMillis()
        detector.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300f, 100f, 0))
        // Down at y 100, move to y 400 after 50 ms, up at y 700 after 100 ms: 600 px downward in
        // 0.1 s, with x unchanged.
        detector.onTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, 300f, 400f, 0))
        detector.onTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, 300f, 700f, 0))
        // The event is posted after the gesture, so this waits until it is set before consuming
        // it.
        screens.runUntil { fragment.playerActivityViewModel.event.value != null }

        // The mini player is enabled and the player was playing.
        assertEquals(true, handedBack())
        assertEquals(false, exoPlayer.playWhenReady)
    }
}
