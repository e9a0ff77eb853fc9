package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import apiserver.StubRight
import app.databinding.AlbumBinding
import app.databinding.RecochokuFilterChipsBinding
import app.databinding.RightsMusicItemBinding
import app.databinding.RightsVideoBinding
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import com.google.android.material.chip.Chip
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.backButtonOf
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.openDownloadRow
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Recochoku store (zenraren://download/recochoku) as MainActivity's download tab opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class RecochokuFragmentTest {
    private val composeRule = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))
    private val online by lazy { OnlineApp() }

    @After
    fun tearDown() {
        online.close()
        // The app component's database outlives a test (one instance for the process).
        io { online.component.appDatabaseProvider.get().clearAllTables() }
    }

    @Test
    fun theListShowsMusicVideoAndAlbumRowsUnderTheToolbarTheTappedChipsKeepOnlyTheirKindsAndItsBackLeadsToTheDownloadList() {
        // The user's Recochoku rights: a single track, a video and a whole album, newest first.
        val data = online.server.data
        data.recochokuRights.clear()
        data.recochokuRights += StubRight("RC-S1", data.albums[0], data.albums[0].tracks[0], 3, "Single")
        data.recochokuRights += StubRight("RC-V1", data.albums[3], data.albums[3].tracks[0], 2, "Video")
        data.recochokuRights += StubRight("RC-A1", data.albums[1], data.albums[1].tracks[0], 1, "Album")
        // The user signed in: the login state the app stores, which the screen reads once as it opens.
        runBlocking { online.component.loginUseCaseProvider.get().getLoginAuthStatus() }
        val main = online.open(MainActivity::class.java)
        val screen = openDownloadRow(main, composeRule, main.getString(R.string.message_download_list_full)) as RecochokuFragment
        val view = screen.requireView()
        fun rows() = listOf(bindingsUnder<RightsMusicItemBinding>(view).map { it.titleView.text.toString() },
            bindingsUnder<RightsVideoBinding>(view).map { it.durationView.text.toString() },
            bindingsUnder<AlbumBinding>(view).map { it.titleView.text.toString() })
        runUntil { rows().flatten().size == 3 }
        assertEquals(listOf(listOf("Dawn"), listOf("Morning"), listOf("Paper Moon")), rows())

        val chips = bindingsUnder<RecochokuFilterChipsBinding>(view).single()
        assertBelow(screen.binding.swipeContent.root, chips.root)
        assertEquals(listOf(R.string.filter_not_downloaded, R.string.filter_music, R.string.filter_video, R.string.filter_ringtone, R.string.filter_album).map(main::getString),
            listOf(chips.notDownloadedChip, chips.musicChip, chips.videoChip, chips.ringtoneChip, chips.albumChip).map { it.text.toString() })
        // Each chip is tapped once the list shows what the one before it chose, as a user sees it. On a
        // slow host a first tap has not taken (the chip stayed unchosen); the user, seeing that, taps
        // it again.
        fun choose(chip: Chip, shows: List<List<String>>) {
            for (tap in 1..3) {
                if (!chip.isChecked) tapShown(chip)
                if (runUntil { rows() == shows }) return
            }
        }
        choose(chips.videoChip, listOf(listOf(), listOf("Morning"), listOf()))
        choose(chips.albumChip, listOf(listOf(), listOf("Morning"), listOf("Paper Moon")))
        assertEquals(listOf(listOf(), listOf("Morning"), listOf("Paper Moon")), rows())

        // The toolbar's back, drawn at its start, leads back to the download tab's list.
        tapShown(backButtonOf(screen.binding.swipeContent.toolbar))
        runUntil { main.navHost.childFragmentManager.primaryNavigationFragment is DownloadTopFragment }
        assertTrue(main.navHost.childFragmentManager.primaryNavigationFragment is DownloadTopFragment)
    }
}
