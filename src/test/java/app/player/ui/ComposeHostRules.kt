package app.player.ui

import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.test.runTest
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The build merges no library manifests, so the host activity of a compose rule is made known to
 * the package manager before the rule starts it.
 *
 * Compose's main dispatcher outlives a test, the main looper's queue does not: a dispatch that an
 * earlier test left queued is dropped with the queue, and the dispatcher, which posts only when it
 * has nothing scheduled, would wait for it ever after (no composition would idle again). Before
 * the rule starts, its scheduled marks are cleared and one dispatch runs what it holds.
 * Exceptions that an earlier test's leftover coroutines threw after it ended are handed by the
 * coroutine test machinery to the next `runTest`, which the compose rule starts: one empty run
 * takes them first.
 */
fun composeHostRules(composeRule: TestRule): RuleChain = RuleChain.outerRule(object : ExternalResource() {
    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(AndroidUiDispatcher.Main, Runnable { })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        runCatching { runTest { } }
    }
}).around(composeRule)
