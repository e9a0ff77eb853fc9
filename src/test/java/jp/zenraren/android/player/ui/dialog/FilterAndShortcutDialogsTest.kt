/*
 * Drives two dialogs inside a live MainActivity. The downloadable filter sheet is reached by
 * navigating the activity's nav host, and the unsupported-shortcut dialog is shown directly on the
 * host's child fragment manager. setUp opens a fresh activity through OnlineApp before each test,
 * and tearDown closes it afterwards. Each Compose click is followed by waitForIdle so that state
 * written by the click is visible before the assertions read it.
 */
package jp.zenraren.android.player.ui.dialog

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.viewmodel.ZenraRenDownloadableFilterViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The downloadable filter sheet and the unsupported-shortcut dialog, in MainActivity with the app's own component. */
@RunWith(RobolectricTestRunner::class)
class FilterAndShortcutDialogsTest {

    @get:Rule val settingsKey = SettingsKeyRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private lateinit var online: OnlineApp
    private lateinit var main: MainActivity
    private lateinit var host: NavHostFragment
    /**
     * Read through a getter on each use, because host is only assigned in setUp.
     */
    private val nav: NavController get() = host.navController
    private val app get() = online.app

    @Before
    fun setUp() {
        online = OnlineApp()
        main = online.open(MainActivity::class.java)
        host = main.navHost
    }

    @After
    fun tearDown() = online.close()

    @Test
    fun theDownloadableSwitchFlipsTheStoredFilterAndTheCloseButtonLeaves() {
        nav.navigate(R.id.downloadableFilterBottomSheetDialogFragment)
        composeRule.waitForIdle()
        // Right after the navigate call, the sheet is the newest child fragment of the nav host,
        // so the last fragment is taken as the sheet.
        val sheet = host.childFragmentManager.fragments.last() as DownloadableFilterBottomSheetDialogFragment
        // The ViewModel scoped to the sheet exposes the stored filter flow, so the test checks the
        // persisted list and not only the switch's drawn state.
        val store = ViewModelProvider(sheet)[ZenraRenDownloadableFilterViewModel::class.java]
            .downloadContentsFilterUseCase.localStore.downloadableFlow

        composeRule.onNodeWithText(app.getString(R.string.downloadable_filter)).assertExists()
        val switch = composeRule.onNode(isToggleable())
        // The switch starts on, matching a stored filter that holds DOWNLOADABLE. One click
        // empties the list and a second click restores it.
        switch.assertIsOn()
        switch.performClick()
        composeRule.waitForIdle()
        assertEquals(emptyList<Any>(), store.value)
        switch.assertIsOff()
        switch.performClick()
        composeRule.waitForIdle()
        assertEquals(listOf<Any>(ContentsFilter.DOWNLOADABLE), store.value)
        switch.assertIsOn()

        composeRule.onNodeWithContentDescription("Close").performClick()
        composeRule.waitForIdle()
        // Checks only that the sheet is no longer the current destination, not which destination
        // the close button returned to.
        assertNotEquals(R.id.downloadableFilterBottomSheetDialogFragment, nav.currentDestination!!.id)
    }

    @Test
    fun theUnsupportedShortcutDialogOpensItsLinkAndOkClosesIt() {
        UnSupportShortcutDialogFragment().show(host.childFragmentManager, null)
        composeRule.waitForIdle()
        val link = app.getString(jp.zenraren.android.common.R.string.shortcut_unsupported_link)
        val message = app.getString(R.string.shortcut_zipfile_unsupport_dialog_text, link)

        composeRule.onNodeWithText(message).performClick()
        composeRule.waitForIdle()
        // nextStartedActivity is the intent the activity launched, so comparing the pair checks
        // both the VIEW action and that the link resource is its data.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to link, opened.action to opened.dataString)

        composeRule.onNodeWithText(app.getString(R.string.common_ok)).performClick()
        composeRule.waitForIdle()
        composeRule.onNodeWithText(message).assertDoesNotExist()
    }
}
