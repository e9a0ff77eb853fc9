/*
 * Checks under Robolectric that ScreenRecordingObserver, attached to an activity as the app
 * attaches it, pauses playback and shows a toast when a recording starts on a listed maker's
 * phone. It also checks that the observer does nothing on an unlisted maker's phone. Each test
 * sets the faked manufacturer and builds a StandInScreenRecorder over the activity's window
 * manager. It attaches the observer, and only then starts and resumes the activity. It then turns
 * playback on, fires a recording event and lets queued work run before asserting.
 */
package screenrecording

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.PlayerScreens
import jp.zenraren.android.player.ui.fragment.PlayerScreensApplication
import logging.LoggedLines
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import toast.ToastManager

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class ScreenRecordingObserverTest {

    private val screens = PlayerScreens()
    /**
     * A getter, so every read goes back through screens.service to the player the service holds at
     * that moment.
     */
    private val exoPlayer get() = screens.service.player.exoPlayer
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
    private val activity = controller.get()
    @get:Rule
    val log = LoggedLines()
    private val lines get() = log.lines

    /**
     * Releases the player screens after each test so the next test starts with fresh ones.
     */
    @After
    fun tearDown() = screens.close()

    /** The observer as MainActivity attaches it, over the player service's session connection. */
    private fun observe(manufacturer: String): StandInScreenRecorder {
        ShadowBuild.setManufacturer(manufacturer)
        val recorder = StandInScreenRecorder(activity.windowManager)
        ScreenRecordingObserver(screens.connection, recorder, ContextCompat.getMainExecutor(activity), ToastManager(activity))
            .attachToActivity(activity)
        // The activity is moved through start and resume only after the observer is attached, so
        // those lifecycle steps reach it.
        controller.start().resume()
        return recorder
    }

    @Test
    fun aRecordingStartedOnAListedMakersPhonePausesThePlayerAndSaysSo() {
        val recorder = observe("samsung")
        exoPlayer.playWhenReady = true

        recorder.record(true)
        // The pause does not land within record(), so the test loops until playWhenReady turns
        // false before asserting.
        screens.runUntil { !exoPlayer.playWhenReady }

        assertEquals(false, exoPlayer.playWhenReady)
        assertEquals(activity.getString(R.string.screen_record_start_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRecordingOnAnUnlistedMakersPhoneIsNotWatched() {
        val recorder = observe("google")
        exoPlayer.playWhenReady = true

        recorder.record(true)
        // Runs everything posted to the main looper, so any reaction to the event would already
        // have happened before the asserts check that none did.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, exoPlayer.playWhenReady)
        assertEquals(emptyList<String>(), lines.filter { "Screen recording" in it })
        // A null latest toast means no toast was shown at all during this test.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
