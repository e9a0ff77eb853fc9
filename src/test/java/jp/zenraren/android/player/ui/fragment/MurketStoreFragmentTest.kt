/*
 * Checks the store screen reached through the download tab's row in MainActivity. One test reads
 * the shown rows' titles, their order, the chip labels and the vertical layout of toolbar, chips
 * and row lines. The other edits a row's view-model state and checks how its length line is bound.
 * OnlineApp is created lazily and closed after each test.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.databinding.HeaderMurketContentsFilterBinding
import app.databinding.RightsMusicItemBinding
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.openDownloadRow
import jp.zenraren.android.player.ui.activity.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Murket store screen's list and chips (its downloads, filter, pull and album: DownloadStoresTest). */
@RunWith(RobolectricTestRunner::class)
class MurketStoreFragmentTest {
    private val composeRule = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))
    /**
     * The lazy delegate builds OnlineApp on first use in a test.
     */
    private val online by lazy { OnlineApp() }

    @After
    fun tearDown() = online.close()

    @Test
    @Config(qualifiers = "h2000dp")
    fun theDownloadTabsMurketRowListsEveryMurketRightNewestFirstUnderTheToolbarAndItsChips() {
        val main = online.open(MainActivity::class.java)
        val screen = openDownloadRow(main, composeRule, main.getString(R.string.betla_download_list_ing_title)) as MurketStoreFragment
        val view = screen.requireView()
        fun titles() = bindingsUnder<RightsMusicItemBinding>(view).map { it.titleView.text.toString() }
        // Waits until all five rights rows are bound before reading titles.
        runUntil { titles().size == 5 }

        // Rows run newest first.
        assertEquals(listOf("Neon", "Steam", "Last Train", "Paper Moon", "Harbor"), titles())
        val chips = bindingsUnder<HeaderMurketContentsFilterBinding>(view).single()
        // The toolbar lies above the chips header, and the header lies above the first row.
        assertBelow(screen.binding.toolbarInclude.root, chips.root)
        assertBelow(chips.root, bindingsUnder<RightsMusicItemBinding>(view).first().root)
        // The five chips show, in order, the not-downloaded, music, video, image and album filter
        // labels.
        assertEquals(listOf(R.string.filter_not_downloaded, R.string.filter_music, R.string.filter_video, R.string.filter_image, R.string.filter_album).map(main::getString),
            listOf(chips.firstChip, chips.secondChip, chips.thirdChip, chips.fourthChip, chips.fifthChip).map { it.text.toString() })
        // Each row's lines lie apart: title, artist, length.
        val row = bindingsUnder<RightsMusicItemBinding>(view).first()
        assertBelow(row.titleView, row.artistView)
        assertBelow(row.artistView, row.durationView)
    }

    @Test
    fun aRowsLengthLineFollowsItsTrackAndItsStoreFlag() {
        val main = online.open(MainActivity::class.java)
        val view = openDownloadRow(main, composeRule, main.getString(R.string.betla_download_list_ing_title)).requireView()
        runUntil { bindingsUnder<RightsMusicItemBinding>(view).isNotEmpty() }
        val row = bindingsUnder<RightsMusicItemBinding>(view).first()
        val state = row.viewModel!!.rightsMusicState
        // 61_000 ms is 61 s, which is 1 minute 1 second, hence "1:01".
        state.value = (state.value as MurketRightsMusicImpl).copy(durationMs = 61_000)
        // Applies the changed state to the views now rather than on the next frame.
        row.executePendingBindings()
        assertEquals("1:01", row.durationView.text.toString())
        row.viewModel!!.storeFlag.value = true
        row.executePendingBindings()
        // With the store flag set, the length keeps "1:01" and is followed by " | ".
        assertTrue(row.durationView.text.toString(), row.durationView.text.startsWith("1:01 | "))
    }
}
