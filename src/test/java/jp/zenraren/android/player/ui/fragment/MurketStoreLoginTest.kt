package jp.zenraren.android.player.ui.fragment

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.WebActivity
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Murket's store screen signed out, reached from MainActivity's download tab: its login row opens the login page. */
@RunWith(RobolectricTestRunner::class)
class MurketStoreLoginTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule val settingsKey = SettingsKeyRule()
    private val online by lazy { OnlineApp() }

    @After
    fun tearDown() = online.close()

    private fun idle(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        return false
    }

    @Test
    fun theLoginRowOpensTheLoginPageInTheWebScreen() {
        // Signed out at the API stand-in.
        online.server.data.signedIn = false
        val activity = online.open(MainActivity::class.java)
        val nav = activity.navHost.navController
        tapShown(activity.requireViewById<View>(R.id.download_dest))
        // The download tab's Murket row (DownloadList.Murket).
        val murket = activity.getString(R.string.betla_download_list_ing_title)
        assertTrue(idle { composeRule.onAllNodesWithText(murket).fetchSemanticsNodes().isNotEmpty() })
        composeRule.onNodeWithText(murket).performClick()
        assertTrue(idle { nav.currentDestination?.id == R.id.murketStoreFragment })

        val screen = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The login row, under its message: its title takes the tap.
        val login = { viewsWithText(screen, activity.getString(RCommon.string.download_login_club_title)).firstOrNull() }
        assertTrue(idle { login() != null })
        tapShown(login()!!)

        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("login/recochoku"))
        assertEquals(true, page.getBooleanExtra("canBack", false))
    }
}
