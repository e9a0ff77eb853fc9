/*
 * Shows SortBottomSheetDialogFragment for the music list inside HiltFragmentHost and checks that
 * its check mark follows the stored sort. SortSheetHostApp replaces the application so that Hilt's
 * fragment code can ask it for a component. The test then passes its own injector to
 * HiltFragmentHost.show, and that injector builds a ListSortViewModel over real AppPreferences.
 * TITLE is written to preferences before the sheet is shown. The marks are read, Artist is
 * clicked, and then both the preference and the marks are read again. Every AppPreferences here
 * wraps the same application, so the sheet's write is seen by the final read.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import app.domain.SortViewModel
import app.player.ui.composeHostRules
import app.preferences.AppPreferences
import app.preferences.ListSortField
import app.repository.PreferenceStorageAdapter
import app.sortkey.SettingsKeyRule
import app.viewmodel.ListSortViewModel
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ListScreenType
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HostedFragmentComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The application for this test: the app's own base (the sheet's model takes it) hosting Hilt fragments. */
class SortSheetHostApp : InjectingApplication(), GeneratedComponentManager<Any> {
    /**
     * Hilt's fragment code can look up this entry point on the application's component. Returning
     * an empty set gives it no override value.
     */
    private val component = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    /**
     * Handed back whenever Hilt asks the application for its generated component.
     */
    override fun generatedComponent(): Any = component

    /**
     * Empty, because the application has no Hilt members of its own to inject.
     */
    override fun hiltInternalInject() {}
}

/**
 * Runs under SortSheetHostApp, which is why ApplicationProvider can return it as an
 * InjectingApplication below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SortSheetHostApp::class)
class SortBottomSheetDialogFragmentTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    /**
     * A getter, so each use asks for the current application instead of keeping one from an
     * earlier test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<InjectingApplication>()

    /** A sort row carrying the check mark: the row merges its text and the mark. */
    private val checked = hasContentDescription("Check Mark")

    @Test
    fun theSheetMarksTheStoredMusicSortAndStoresTheOneChosen() {
        // The stored sort is seeded before the sheet exists, so the first mark shows what the
        // sheet read rather than a default.
        AppPreferences(app).listSortMusic = ListSortField.TITLE
        // Plays the generated injector's part: when the host injects the sheet, this sets its view
        // model factory by hand.
        val component = object : HostedFragmentComponent, SortBottomSheetDialogFragment_GeneratedInjector {
            override fun injectSortBottomSheet(fragment: SortBottomSheetDialogFragment) {
                fragment.sortBottomSheetDialogViewModelFactory = object : ListSortViewModel.Factory {
                    // Each create builds the chain over a fresh AppPreferences on the same
                    // application, so the sheet writes to the place the final assertion reads
                    // from.
                    override fun create(listScreenType: ListScreenType) =
                        ListSortViewModel(app, SortViewModel(app, PreferenceStorageAdapter(AppPreferences(app))), listScreenType)
                }
            }
        }
        // The sheet reads its list type from this key, and MUSIC makes it edit listSortMusic, as
        // the final assertions check.
        val args = Bundle().apply { putSerializable("listScreenType", ListScreenType.MUSIC) }
        HiltFragmentHost.show(SortBottomSheetDialogFragment(), args, component)

        val byTitle = app.getString(R.string.library_sort_title)
        val byArtist = app.getString(R.string.library_sort_artist)
        composeRule.onNodeWithText(app.getString(R.string.dialog_title_sort)).assertIsDisplayed()
        // The stored TITLE is marked and Artist is not.
        composeRule.onNodeWithText(byTitle).assert(checked)
        composeRule.onNodeWithText(byArtist).assert(!checked)

        composeRule.onNodeWithText(byArtist).performClick()
        // Lets the click's write and the recomposition finish before anything is read back.
        composeRule.waitForIdle()

        // The pick is stored, and the mark moves from Title to Artist.
        assertEquals(ListSortField.ARTIST, AppPreferences(app).listSortMusic)
        composeRule.onNodeWithText(byArtist).assert(checked)
        composeRule.onNodeWithText(byTitle).assert(!checked)
    }
}
