package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** zenraren://download/zenraren: the ZenraRen store's screen and where it leads. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list lays out every row.
@Config(qualifiers = "h2000dp")
class ZenraRenFragmentTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun theQrButtonOpensTheQrReader() {
        // Offline, the store lists no albums: the list shows its QR row under the toolbar.
        val view = screens.show(ZenraRenFragment(), R.id.registerFragment).requireView()
        composeRule.onNodeWithText(view.context.getString(R.string.btn_open_qrreader)).performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.qrReaderFragment), screens.opened)
    }
}
