/*
 * Tests the off timer's volume fade in MediaSessionConnection.fadeOutPause against Robolectric's
 * AudioManager. fadeFrom15 sets the music stream to 15 and the connection's playback state, then
 * launches the fade in the test's runBlocking scope. From there each test samples the volume after
 * real delays, cancels the fade or joins it. Every test expects the volume back at 15 at the end.
 */
package app.player.session

import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaSessionConnectionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val connection = MediaSessionConnection(
        context,
        ComponentName(context, "jp.zenraren.android.player.service.PlayerService"),
    )

    /**
     * Position 0 and speed 1f are fixed; only the state int varies between tests.
     */
    private fun state(state: Int) = PlaybackStateCompat.Builder().setState(state, 0L, 1f).build()

    /** Starts the off timer's fade from volume 15 with the player in [playbackState]. */
    private fun CoroutineScope.fadeFrom15(playbackState: Int): Job {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0)
        // The fade decides from this state whether to run at all, so the state is set before the
        // fade is launched.
        connection._playbackState.value = state(playbackState)
        return launch { connection.fadeOutPause(context) }
    }

    @Test
    fun offTimerFadeLowersTheVolumeStepByStepThenRestoresIt() = runBlocking {
        val fade = fadeFrom15(PlaybackStateCompat.STATE_PLAYING)
        // The readings pin the timing: 12 at about 500 ms, then 6 at about 2.5 s, before the join
        // waits for the fade to finish.
        delay(500)
        assertEquals(12, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        delay(2_000)
        assertEquals(6, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        fade.join()

        assertEquals(15, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun nothingFadesWhenNothingPlays() = runBlocking {
        val fade = fadeFrom15(PlaybackStateCompat.STATE_PAUSED)
        delay(300)

        // With the player paused, the fade ends within 300 ms and leaves the volume at 15.
        assertEquals(true, fade.isCompleted)
        assertEquals(15, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun aFadeCutShortStillRestoresTheVolume() = runBlocking {
        val fade = fadeFrom15(PlaybackStateCompat.STATE_PLAYING)
        delay(1_500)
        // The fade is cancelled at about 1.5 s, partway down, and the volume must still be
        // restored, so the restore has to run on cancellation too.
        fade.cancel()
        fade.join()

        assertEquals(15, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
