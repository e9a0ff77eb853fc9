/*
 * Opens MainActivity with the app's component before each test and taps settings rows as a user
 * would. Each row is checked for where it leads: a destination on the nav controller, an intent to
 * a system or browser page, or a toast. A shared idle loop moves the main looper's clock in 50 ms
 * steps until a condition holds, and every tap goes through it, so each check sees the tap's
 * effect. Rows are found by adapter position, so the list's order must match the item types' enum
 * ordinals, followed by the sound and video quality rows. Compose screens are read through the
 * empty compose rule, which the host rules wrap.
 */
package jp.zenraren.android.player.ui.fragment

import android.content.Intent
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.ui.activity.WebActivity
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import app.viewmodel.SettingsItem
import app.preferences.BuildChannel
import app.viewmodel.SingleLineSettingsItem.SettingsItemType
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.mainFrameRequest
import logging.LoggedLines
import org.robolectric.annotation.GraphicsMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The settings tab and the screens its rows open, tapped in MainActivity with the app's own component. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every settings row is laid out on it.
@Config(qualifiers = "h2000dp")
class SettingsScreensTest {
    /**
     * Created empty, so it attaches to whichever activity the test opens rather than starting one
     * itself.
     */
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule val settingsKey = SettingsKeyRule()
    @get:Rule val log = LoggedLines()
    /**
     * Set in setUp before each test; tearDown closes it.
     */
    private lateinit var online: OnlineApp
    /**
     * The activity's nav host, read once in setUp; destination and shown both go through it.
     */
    private lateinit var host: NavHostFragment
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        online = OnlineApp()
        activity = online.open(MainActivity::class.java)
        host = activity.navHost
    }

    @After
    fun tearDown() = online.close()

    /** Runs the main looper, its clock moving, until [done] (30 s at most). */
    private fun idle(done: () -> Boolean = { true }): Boolean {
        // The deadline is wall-clock time, while each pass advances only the looper's own clock by
        // 50 ms.
        val end = System.currentTimeMillis() + 30_000
        // The body runs at least once, so with the default condition, idle is a single 50 ms pass
        // that returns true.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            // The short real sleep lets work on other threads make progress between passes.
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        // On timeout it returns false rather than throwing, so callers either assert the result or
        // assert the state afterwards.
        return false
    }

    /** Taps [view] as a finger does, where it is drawn on the screen. */
    private fun tap(view: View) {
        tapShown(view)
        idle()
    }

    /**
     * Throws if the nav host has no primary fragment.
     */
    private val shown: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!
    /**
     * Null when the nav controller has no current destination.
     */
    private val destination get() = host.navController.currentDestination?.id

    /** The settings tab's row at [position] (a settings item type's ordinal), tapped from the bottom navigation. */
    private fun settingsRow(position: Int): View {
        // The tab is tapped only when another destination is showing, so repeated calls on the
        // settings screen do not navigate again.
        if (destination != R.id.settings_dest) tap(activity.requireViewById<View>(R.id.settings_dest))
        val list = (shown as SettingsFragment).requireView().requireViewById<RecyclerView>(R.id.recyclerview)
        // findViewHolderForAdapterPosition is null for a row that is not laid out, which is why
        // the screen is tall; the !! then fails the test.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun eachSettingsRowOpensItsScreenOrTheSystemsPage() {
        // Item types that open a destination in the app, mapped to the destination id each must
        // reach.
        val screens = mapOf(
            SettingsItemType.ACCOUNT_LIST to R.id.accountManagementFragment,
            SettingsItemType.TIMER to R.id.developSettingsFragment,
            SettingsItemType.QRREADER to R.id.qrReaderFragment,
            SettingsItemType.DARK to R.id.darkModeFragment,
            SettingsItemType.LICENSE to R.id.usedLicenseFragment,
            SettingsItemType.TUTORIAL to R.id.tutorialDialogFragment,
            SettingsItemType.DEVELOP to R.id.appNoticeListFragment,
        )
        // Item types that start another activity, mapped to the action of the intent each must
        // send.
        val pages = mapOf(
            SettingsItemType.EQUALIZER to "android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL",
            SettingsItemType.RINGTONE to Settings.ACTION_SOUND_SETTINGS,
            SettingsItemType.DOZE to Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
            SettingsItemType.TERMS to Intent.ACTION_VIEW,
            SettingsItemType.PRIVACY to Intent.ACTION_VIEW,
            SettingsItemType.MEMBERSHIP to Intent.ACTION_VIEW,
            SettingsItemType.FAQ to Intent.ACTION_VIEW,
        )
        // Each enum value is tapped in turn; a type in neither map is expected to show the
        // empty-update toast.
        for (type in SettingsItemType.values()) {
            tap(settingsRow(type.ordinal))
            when (type) {
                in screens -> {
                    idle { destination == screens[type] }
                    // Resource names are compared instead of raw ids, so a failure reads as
                    // destination names; the type name labels which row failed.
                    assertEquals(type.name, activity.resources.getResourceName(screens[type]!!), activity.resources.getResourceName(destination!!))
                    // Popping back returns to the settings list before the next row is tapped.
                    host.navController.popBackStack()
                    idle()
                }
                in pages -> assertEquals(type.name, pages[type], shadowOf(activity).nextStartedActivity.action)
                // The library holds no album to load art for.
                else -> {
                    // Waits for any toast, then checks that the latest one has the empty-list
                    // text.
                    idle { ShadowToast.getTextOfLatestToast() != null }
                    assertEquals(activity.getString(R.string.update_list_empty), ShadowToast.getTextOfLatestToast())
                }
            }
        }
        // After them, the sound and video quality rows open their screens.
        for ((position, screen) in listOf(R.id.soundQualityFragment, R.id.videoQualityFragment).withIndex()) {
            // Their positions follow the enum: with N item types, sound quality is at N and video
            // quality at N + 1.
            tap(settingsRow(SettingsItemType.values().size + position))
            idle { destination == screen }
            assertEquals(activity.resources.getResourceName(screen), activity.resources.getResourceName(destination!!))
            host.navController.popBackStack()
            idle()
        }
    }

    @Test
    fun theDevelopSettingsLinkedStoreRowListsTheMurketStoresAndItsBackArrowReturns() {
        // The TIMER row leads to the develop settings screen, as the destination map above also
        // expects.
        tap(settingsRow(SettingsItemType.TIMER.ordinal))
        idle { destination == R.id.developSettingsFragment }
        val rows = arrayListOf<View>()
        // findViewsWithText appends to rows on each pass, and the loop stops on the first pass
        // that finds any, so single sees only that pass's matches.
        idle {
            shown.requireView().findViewsWithText(rows, SettingsItem.StoreLinkSettingsItem().title.value, View.FIND_VIEWS_WITH_TEXT)
            rows.isNotEmpty()
        }
        // The match is the row's text view; its parent is tapped as the clickable row.
        tap(rows.single().parent as View)
        // The store list shows at destination libraryListCountDialog, whose fragment must be
        // DevelopMurketStoreListFragment.
        idle { destination == R.id.libraryListCountDialog }
        assertTrue(shown is DevelopMurketStoreListFragment)

        // The store names come from the Compose list, so the test waits until a first name is in
        // the semantics tree before checking the others.
        idle { composeRule.onAllNodesWithText("Murket Osaka").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Murket Tokyo").assertExists()
        composeRule.onNodeWithText("ストア").assertExists()

        // Compose's back is found by its content description, "Back", and must return to develop
        // settings.
        composeRule.onNodeWithContentDescription("Back").performClick()
        idle { destination == R.id.developSettingsFragment }
        assertEquals(R.id.developSettingsFragment, destination)
    }

    @Test
    fun theDevelopSettingsUpdateChannelRowListsTheEnvironmentsAndSavesTheOneChosen() {
        tap(settingsRow(SettingsItemType.TIMER.ordinal))
        idle { destination == R.id.developSettingsFragment }
        val rows = arrayListOf<View>()
        idle {
            // The update channel row is found by its current value's text, the none channel's
            // string.
            shown.requireView().findViewsWithText(rows, activity.getString(R.string.check_update_channel_none), View.FIND_VIEWS_WITH_TEXT)
            rows.isNotEmpty()
        }
        tap(rows.single().parent as View)
        idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val choices = dialog.listView
        // The dialog offers three channels in this order: develop, stage, develop API 1.
        assertEquals(listOf(R.string.check_update_channel_develop, R.string.check_update_channel_stage, R.string.check_update_channel_develop_api_1).map(activity::getString),
            (0 until choices.count).map { choices.getItemAtPosition(it).toString() })
        // Index 1 is the stage channel.
        tap(choices.getChildAt(1))
        // A list row's click runs once its pressed state has been shown.
        idle { (choices.getChildAt(1) as android.widget.CheckedTextView).isChecked }
        // Confirming stores the choice, which the settings repository then reports as
        // BuildChannel.STAGE.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(BuildChannel.STAGE, online.component.settingsRepositoryProvider.get().getFrontEnvironment())
    }

    @Test
    fun theDevelopSettingsToastsThatItsMediaWereDeleted() {
        tap(settingsRow(SettingsItemType.TIMER.ordinal))
        idle { destination == R.id.developSettingsFragment }
        (shown as DevelopSettingsFragment).developSettingsViewModel.deleteResult.value = Event(true)
        idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.toast_text_delete_media_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAccountListLogsInThroughTheLoginPageAndOutAgainstTheApiServer() {
        // Signed out at the server, both account rows show a login entry, hence the count of two
        // below.
        online.server.data.signedIn = false
        tap(settingsRow(SettingsItemType.ACCOUNT_LIST.ordinal))
        idle { destination == R.id.accountManagementFragment }
        val logIn = activity.getString(RCommon.string.settings_login)
        val logOut = activity.getString(RCommon.string.settings_logout)
        assertTrue(idle { composeRule.onAllNodesWithText(logIn).fetchSemanticsNodes().size == 2 })

        // The main account's login row opens the login page in the web screen.
        composeRule.onAllNodesWithText(logIn)[0].performClick()
        idle()
        // The login row is expected to start WebActivity with the login page's URL in its "url"
        // extra.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        val loginUrl = page.getStringExtra("url")!!
        assertTrue(loginUrl, loginUrl.endsWith("login/recochoku"))
        // The page (a sign-in outside the app) hands back its auth URL, which the web screen follows.
        val web = online.open(WebActivity::class.java, page)
        val webHost = web.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        val webView = (webHost.childFragmentManager.primaryNavigationFragment as WebFragment).binding.webView
        // The auth URL swaps the path's "login" for "auth" and appends the mail address, its @
        // percent-encoded as %40.
        val auth = loginUrl.replace("login/recochoku", "auth/recochoku") + "?mailAddress=listener%40example.com"
        // True means the web view client took the URL itself instead of letting the web view load
        // it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, mainFrameRequest(auth)))

        // Signed in at the API stand-in, the main account shows its logout row in place of its login row.
        assertTrue(idle { composeRule.onAllNodesWithText(logOut).fetchSemanticsNodes().size == 1 })
        // Only the main account changed, so the other account still shows its one login row.
        assertEquals(1, composeRule.onAllNodesWithText(logIn).fetchSemanticsNodes().size)
        // Its row names it by its mail address, as the Recochoku server decodes the one the login status sends.
        assertTrue(idle { composeRule.onAllNodesWithText("listener@example.com").fetchSemanticsNodes().size == 1 })
        drawPng(activity.window.decorView, "account_list_signed_in")
        // The server's own flag confirms the sign-in reached it.
        assertEquals(true, online.server.data.signedIn)
        composeRule.onNodeWithText(logOut).performClick()
        assertTrue(idle { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Logging out asks for confirmation; the positive button carries it out.
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        assertTrue(idle { composeRule.onAllNodesWithText(logIn).fetchSemanticsNodes().size == 2 })
        // After logout both rows show login again, and the server records the account as signed
        // out.
        assertEquals(false, online.server.data.signedIn)
    }

    @Test
    fun theAccountListTellsAnalyticsWhetherAMurketAccountIsLinked() {
        online.server.data.signedIn = false
        // The row opens the account list; the log is checked without waiting for the destination
        // itself.
        tap(settingsRow(SettingsItemType.ACCOUNT_LIST.ordinal))

        // Sent once the login state has been read, whose flow never ends.
        assertTrue(idle { "Firebase UserProperty name:murketアカウント連携, value:未連携" in log.lines })
    }
}
