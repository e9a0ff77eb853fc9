/*
 * Opens the tutorial from MainActivity's settings tab, with the app run through OnlineApp, and
 * pages through it by tapping the dialog's bound views. After the settings tab and the tutorial
 * row are tapped, runUntil waits for TutorialDialogFragment among the nav host's child fragments.
 * The test then takes the fragment's TabPagerBinding to read the pager and its text views. The
 * subtitle text acts as the next button until the last page, where the title text closes the
 * dialog. drawPng captures the first and the last page under native graphics.
 */
package jp.zenraren.android.player.ui.dialog

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.TabPagerBinding
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The tutorial, opened from the settings tab's tutorial row in MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so the settings tab shows its last rows.
@Config(qualifiers = "h1000dp")
class TutorialDialogFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    private val online by lazy { OnlineApp() }

    @After
    fun tearDown() = online.close()

    @Test
    fun nextPagesThroughTheFourImagesAndTheLastPageCloses() {
        val main = online.open(MainActivity::class.java)
        tapShown(main.requireViewById<View>(R.id.settings_dest))
        // The row is waited for before it is looked up, because it appears only once the settings
        // tab has laid out.
        runUntil { viewsWithText(main.window.decorView, main.getString(R.string.setting_tutorial)).isNotEmpty() }
        tapShown(viewsWithText(main.window.decorView, main.getString(R.string.setting_tutorial)).single())
        runUntil { main.navHost.childFragmentManager.fragments.any { it is TutorialDialogFragment } }
        // single() also checks that exactly one tutorial was opened.
        val fragment = main.navHost.childFragmentManager.fragments.filterIsInstance<TutorialDialogFragment>().single()
        val binding = DataBindingUtil.getBinding<TabPagerBinding>(fragment.requireView())!!
        // Four pages, so three taps on next reach the last one at index 3.
        assertEquals(4, binding.pager.adapter!!.count)
        assertEquals(main.getString(R.string.dialog_button_next), binding.subtitleText.text.toString())
        drawPng(fragment.requireDialog().window!!.decorView, "tutorial")

        // One tap moves to index 1, and both emptyText and titleText stay invisible on a middle
        // page.
        tapShown(binding.subtitleText)
        assertEquals(1, binding.pager.currentItem)
        assertEquals(View.INVISIBLE, binding.emptyText.visibility)
        assertEquals(View.INVISIBLE, binding.titleText.visibility)

        tapShown(binding.subtitleText)
        tapShown(binding.subtitleText)
        // On the last page the next text is hidden and the title text shows as the way out.
        assertEquals(3, binding.pager.currentItem)
        assertEquals(View.INVISIBLE, binding.subtitleText.visibility)
        assertEquals(View.VISIBLE, binding.titleText.visibility)
        drawPng(fragment.requireDialog().window!!.decorView, "tutorial_last_page")

        // Tapping the title dismisses the dialog, and runUntil waits for the fragment to leave its
        // manager.
        tapShown(binding.titleText)
        runUntil { !fragment.isAdded }
        assertFalse(fragment.isAdded)
    }
}
