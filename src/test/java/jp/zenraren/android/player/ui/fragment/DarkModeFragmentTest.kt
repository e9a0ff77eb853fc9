/*
 * Checks the dark-mode screen end to end under Robolectric. The fragment is hosted with a
 * hand-built component whose view-model factory makes a DarkModeScreenViewModel over the app's
 * real preference storage. The default row starts with the check mark, and tapping the dark row
 * must store the mode, switch AppCompat's global night mode and move the mark to that row. The
 * night mode is process-wide, so tearDown puts it back after each test.
 */
package jp.zenraren.android.player.ui.fragment

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.domain.PlayerSettingsProvider
import app.player.ui.composeHostRules
import app.preferences.AppPreferences
import app.preferences.ThemeMode
import app.repository.PreferenceStorageImpl
import app.sortkey.SettingsKeyRule
import app.ui.callbacks.DarkModeFragmentInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jp.zenraren.android.player.R
import jp.zenraren.android.player.feature.darkmode.DarkModeScreenViewModel
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class DarkModeFragmentTest {
    /**
     * An empty rule attaches to whatever composition the hosted fragment creates; it launches no
     * activity of its own.
     */
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule val settingsKey = SettingsKeyRule()

    @After
    fun tearDown() {
        // AppCompatDelegate's default night mode is static state, so without this reset
        // MODE_NIGHT_YES would carry into later tests in the same process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun tappingARowStoresTheModeAppliesItAndChecksThatRow() {
        // The view model's settings sit on the app's own preferences, so the fresh storage built
        // in the first assertion reads back what the tap wrote.
        val settings = PlayerSettingsProvider(AppEnvironment.DEVELOP, PreferenceStorageImpl(AppPreferences(app)))
        // The anonymous object acts as the fragment's component: host component, injector and Hilt
        // view-model entry point, with a factory that makes only this one view model.
        val component = object : HostedFragmentComponent, DarkModeFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint {
            override fun getHiltInternalFactoryFactory() =
                hiltViewModels(DarkModeScreenViewModel::class.java to { DarkModeScreenViewModel(settings) })
        }
        HiltFragmentHost.show(DarkModeFragment(), null, component)
        // Each assertion joins this matcher with a row's text, so the check mark has to sit on the
        // same node as that row's label.
        val check = hasContentDescription("Check Mark")
        composeRule.onNode(hasText(app.getString(R.string.dark_mode_default)) and check).assertExists()

        composeRule.onNodeWithText(app.getString(R.string.dark_mode_dark)).performClick()
        // The tap stores the mode and recomposes asynchronously; the assertions below need both to
        // have settled.
        composeRule.waitForIdle()

        // A new storage over new AppPreferences reads the persisted value rather than any instance
        // kept by the view model.
        assertEquals(ThemeMode.DARK, PreferenceStorageImpl(AppPreferences(app)).getStoredMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        composeRule.onNode(hasText(app.getString(R.string.dark_mode_dark)) and check).assertExists()
        composeRule.onNode(hasText(app.getString(R.string.dark_mode_default)) and check).assertDoesNotExist()
    }
}
