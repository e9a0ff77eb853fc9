/*
 * Checks that, signed out, the Murket store screen reached from MainActivity's download tab shows
 * a login row whose tap starts WebActivity on a login page. The test signs out in OnlineApp's
 * data, opens the screen, polls for the row, taps it, and then reads the Intent that the activity
 * started.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.WebActivity
import jp.zenraren.android.player.ui.activity.openDownloadRow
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

/** Murket's store screen signed out, reached from MainActivity's download tab: its login row opens the login page. */
@RunWith(RobolectricTestRunner::class)
class MurketStoreLoginTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule val settingsKey = SettingsKeyRule()
    /**
     * Built on first use, which is after the rules have started; tearDown also touches it, so it
     * is always created by the time it is closed.
     */
    private val online by lazy { OnlineApp() }

    @After
    fun tearDown() = online.close()

    @Test
    fun theLoginRowOpensTheLoginPageInTheWebScreen() {
        // Signed out at the API stand-in.
        online.server.data.signedIn = false
        // The flag is set before the activity opens, so the screen's first load already sees the
        // signed-out state.
        val activity = online.open(MainActivity::class.java)
        // The download tab's Murket row (DownloadList.Murket).
        val screen = openDownloadRow(activity, composeRule, activity.getString(R.string.betla_download_list_ing_title)).requireView()
        // The login row, under its message: its title takes the tap.
        val login = { viewsWithText(screen, activity.getString(RCommon.string.download_login_club_title)).firstOrNull() }
        // runUntil reports whether the condition came true, so a row that never appears fails here
        // rather than at the tap.
        assertTrue(runUntil { login() != null })
        tapShown(login()!!)

        // Robolectric records each Intent passed to startActivity, and this takes the next one,
        // which is the one the tap fired.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        // The "url" extra must be present, because the !! throws otherwise, and it must end with
        // the login path.
        assertTrue(page.getStringExtra("url")!!.endsWith("login/recochoku"))
        // The default is false, so this passes only if the extra was set to true.
        assertEquals(true, page.getBooleanExtra("canBack", false))
    }
}
