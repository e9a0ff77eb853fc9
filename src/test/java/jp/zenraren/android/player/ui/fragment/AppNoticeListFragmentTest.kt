/*
 * Opens the notice list from MainActivity's settings tab through OnlineApp. It checks what the
 * list shows, that reading it moves the read mark, and that a row opens its detail. The notices
 * row is found in SettingsFragment's recycler at the position of SettingsItemType.DEVELOP's
 * ordinal, so it depends on the rows following that enum's order. Notices are matched as Compose
 * text nodes. The expected date is built with the default date format, and the read time comes
 * from the repository in online.component.
 */
package jp.zenraren.android.player.ui.fragment

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import app.viewmodel.SingleLineSettingsItem.SettingsItemType
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.DateFormat
import java.text.SimpleDateFormat

/** The notices, opened from the settings tab of MainActivity with the app's own component and the API stand-in. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every settings row is laid out on it.
@Config(qualifiers = "h2000dp")
class AppNoticeListFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule val settingsKey = SettingsKeyRule()
    private val online by lazy { OnlineApp() }

    @After
    fun tearDown() = online.close()

    @Test
    fun theListShowsTodaysNoticesWithTheirOwnDatesAndARowOpensItsDetail() {
        val activity = online.open(MainActivity::class.java)
        val nav = activity.navHost.navController
        tapShown(activity.requireViewById<View>(R.id.settings_dest))
        // The primary navigation fragment becomes SettingsFragment only after the tab switch
        // settles.
        assertTrue(runUntil { activity.navHost.childFragmentManager.primaryNavigationFragment is SettingsFragment })
        val settings = activity.navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment
        val list = settings.requireView().requireViewById<RecyclerView>(R.id.recyclerview)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which the
        // tall screen keeps from happening.
        val row = list.findViewHolderForAdapterPosition(SettingsItemType.DEVELOP.ordinal)!!.itemView
        tapShown(row)
        assertTrue(runUntil { nav.currentDestination?.id == R.id.appNoticeListFragment })

        // Of the stand-in's three notices only the one running today is served, dated as it starts.
        assertTrue(runUntil { composeRule.onAllNodesWithText("新機能").fetchSemanticsNodes().isNotEmpty() })
        composeRule.onNodeWithText("メンテナンスのお知らせ").assertDoesNotExist()
        // The expected text goes through the default locale's date format, the same format the
        // list is expected to use.
        composeRule.onNodeWithText(DateFormat.getDateInstance().format(SimpleDateFormat("yyyyMMdd").parse("20240105")!!)).assertExists()
        // Reading the list marks the notices as read up to now.
        val component = online.component
        // The stored read time must have moved past the fixed value it is compared with.
        assertTrue(component.appNoticesRepositoryProvider.get().getLastAppNoticeReadableTime() > 1656601200L)

        composeRule.onNodeWithText("新機能").performClick()
        // Tapping the notice navigates to its detail destination.
        assertTrue(runUntil { nav.currentDestination?.id == R.id.appNoticeDetailFragment })
        assertEquals(R.id.appNoticeDetailFragment, nav.currentDestination?.id)
    }
}
