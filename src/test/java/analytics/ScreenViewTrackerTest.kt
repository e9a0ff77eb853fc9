/*
 * Drives a ScreenViewTracker through a hand-made lifecycle and checks the screen_view event it
 * logs. A known screen class is logged under its mapped name, and an unknown one under a fallback
 * name.
 */
package analytics

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import logging.LoggedLines
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenViewTrackerTest {

    @get:Rule
    val log = LoggedLines()
    private val lines get() = log.lines

    /**
     * Builds a tracker for the given screen class on a fresh lifecycle, then moves that lifecycle
     * to CREATED. That move is the only thing in the test that can make the tracker log, so the
     * event is expected to come from it.
     */
    private fun createScreen(screen: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, so the test thread can drive the registry
            // directly.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        ScreenViewTracker(FirebaseEventLogger.getInstance(context), screen, owner.lifecycle)
        owner.lifecycle.currentState = Lifecycle.State.CREATED
    }

    @Test
    fun aCreatedScreenLogsOneViewUnderItsMappedName() {
        createScreen("qr_code_reader")

        assertEquals(
            listOf(
                "event name:screen_view\n" +
                    "param1 key:screen_class, param1 value:qr_code_reader\n" +
                    "param2 key:screen_name, param2 value:QRコードリーダー"
            ),
            lines
        )
    }

    @Test
    fun anUnmappedScreenIsLoggedAsUndefined() {
        createScreen("Splash")

        // Only the last line of the one event is compared, so this case does not depend on the
        // screen_class param.
        assertEquals("param2 key:screen_name, param2 value:未定義", lines.single().lines().last())
    }
}
