package screenrecording

import android.content.ComponentName
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.player.session.MediaSessionConnection
import jp.zenraren.android.player.R
import logging.LoggedLines
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import toast.ToastManager

@RunWith(RobolectricTestRunner::class)
class ScreenRecordingObserverTest {

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
    private val activity = controller.get()
    @get:Rule
    val log = LoggedLines()
    private val lines get() = log.lines

    /**
     * A connection whose controller drives a media session. Robolectric's media sessions do not
     * pass a controller's commands on to the session, so the pause is seen in the log line the
     * observer writes once it has asked the connection to pause.
     */
    private fun connectedSession(): MediaSessionConnection {
        // The player service is not bound here: the connection's controller is set by hand.
        shadowOf(activity.application).declareActionUnbindable("android.media.browse.MediaBrowserService")
        val session = MediaSessionCompat(activity, "player").apply { isActive = true }
        val connection = MediaSessionConnection(activity, ComponentName(activity, "jp.zenraren.android.player.service.PlayerService"))
        // Lets the connection's own first posts (not connected) land before it is connected by hand.
        shadowOf(Looper.getMainLooper()).idle()
        return connection.apply {
            mediaController = MediaControllerCompat(activity, session.sessionToken)
            _isConnected.value = true
        }
    }

    private fun observe(manufacturer: String): StandInScreenRecorder {
        ShadowBuild.setManufacturer(manufacturer)
        val recorder = StandInScreenRecorder(activity.windowManager)
        ScreenRecordingObserver(connectedSession(), recorder, ContextCompat.getMainExecutor(activity), ToastManager(activity))
            .attachToActivity(activity)
        controller.start().resume()
        return recorder
    }

    @Test
    fun aRecordingStartedOnAListedMakersPhonePausesPlaybackAndSaysSo() {
        val recorder = observe("samsung")
        assertEquals("Screen recording detected: false", lines.first())
        lines.clear()

        recorder.record(true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("Screen recording detected: true", "Screen recording started. Media playback paused."),
            lines
        )
        assertEquals(activity.getString(R.string.screen_record_start_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRecordingOnAnUnlistedMakersPhoneIsNotWatched() {
        val recorder = observe("google")

        recorder.record(true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<String>(), lines)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
