package jp.zenraren.android.player.ui.fragment

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.di3.InjectingApplication
import app.player.ui.composeHostRules
import java.time.Duration
import jp.zenraren.android.player.ui.viewmodel.OffTimerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The timer measures by the wall clock: its two readings go to the test's clock.
@Config(
    application = PlayerScreensApplication::class,
    instrumentedPackages = ["jp.zenraren.android.player.ui.fragment.OffTimerSetterLambda", "app.repository.OffTimerRepositoryImpl"],
)
class OffTimerFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val screens = PlayerScreens()
    private val fragment = OffTimerFragment()
    private val exoPlayer get() = screens.service.player.exoPlayer

    @After
    fun tearDown() = screens.close()

    /** Moves the clock [seconds] on, a second at a time, as the player and the timer see it. */
    private fun pass(seconds: Int) = repeat(seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(2)
    }

    @Test
    fun whenTheChosenMinutesRunOutPlaybackFadesOutAndPausesAndTheVolumeComesBack() {
        val audio = screens.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0)
        screens.host(fragment, mapOf(OffTimerViewModel::class.java to {
            OffTimerViewModel(screens.context as InjectingApplication, screens.service.offTimerUseCase)
        })) { }
        // The host's audio output plays in real time, not on the test's clock, so the track outlasts the timer by far.
        screens.playQueue("First song", seconds = 10 * 60)
        // The fade-out acts only on a session that reads as playing, which reaches the connection after the player plays.
        screens.runUntil { screens.connection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING }

        composeRule.onNodeWithText("5分").performClick()
        composeRule.onNodeWithText("05:00").assertExists()
        pass(4 * 60 + 50)
        assertEquals(true, exoPlayer.playWhenReady)

        // The last seconds, then five seconds of fade-out.
        pass(20)
        screens.runUntil { !exoPlayer.playWhenReady }
        assertEquals(false, exoPlayer.playWhenReady)
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals("Setting timer off", fragment.viewModel.timerTextState.value)
    }
}
