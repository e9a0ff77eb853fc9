/*
 * Shows AddMyPlaylistItemFragment through HiltFragmentHost with the PlaylistScreens harness over
 * three seeded tracks, then checks search, picking and the result handed back. The test listens on
 * the parent fragment manager for "add_my_playlist_item" before touching the screen. It types a
 * query into the edit text, moves the main looper past the query delay, picks two rows and taps
 * the completion row. The serialized list from the result is collected into handedBack. The test
 * then checks the picked titles, that navigation left the screen and that the harness recorded no
 * errors.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.domain.localMusicRow
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.screens.HiltFragmentHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class AddMyPlaylistItemFragmentTest {
    private val screens = PlaylistScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun theQueryFiltersTheLibraryPickedRowsCountAndDoneHandsThemBackAsTheAddResult() {
        // Tracks 1, 2 and 12, which the test reads back as T1, T2 and T12.
        io { listOf(1L, 2L, 12L).forEach { screens.db.localMusicDao2().insert(localMusicRow(it, 10)) } }
        // existingPlaylistItemCount is 2, and it is added to the picks: two more picks give the 4曲
        // label waited for below.
        val args = Bundle().apply { putString("contentsType", "music"); putLong("myPlaylistId", 5); putInt("existingPlaylistItemCount", 2) }
        val fragment = HiltFragmentHost.show(AddMyPlaylistItemFragment(), args, screens.component)
        val handedBack = mutableListOf<Contents>()
        // Registered with the activity as owner before any tap, so the result is caught when
        // completion is tapped.
        fragment.parentFragmentManager.setFragmentResultListener("add_my_playlist_item", fragment.requireActivity()) { _, result ->
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            handedBack += result.getSerializable("contents_list") as ArrayList<Contents>
        }
        // The nav controller starts on the add screen's destination, so leaving it can be checked
        // at the end.
        val nav = screens.navigation(fragment, R.id.addMyPlaylistItemFragment, args, mutableListOf())
        val root = fragment.requireView()
        // Waits for the seeded rows to load before the query changes the list.
        screens.idleUntil { screens.viewWithText(root, "T12") != null }
        assertEquals(true, screens.viewWithText(root, "T2") != null)

        screens.editText(root)!!.setText("T1")
        // The query reaches the list once it has stood still for half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // "T2" does not contain "T1", so it drops out, while "T12" does contain it and stays.
        screens.idleUntil { screens.viewWithText(root, "T2") == null }
        assertEquals(null, screens.viewWithText(root, "T2"))
        assertEquals(true, screens.viewWithText(root, "T12") != null)

        // Each pick is clicked on its binding's root, the whole row, rather than on the text view
        // that was found.
        listOf("T1", "T12").forEach { DataBindingUtil.findBinding<ViewDataBinding>(screens.viewWithText(root, it)!!)!!.root.performClick() }
        // 2 existing items plus 2 picks make 4.
        screens.idleUntil { screens.viewWithText(root, "4曲") != null }
        screens.viewWithText(root, screens.app.getString(R.string.common_completion))!!.performClick()
        screens.idleUntil { handedBack.isNotEmpty() }

        // The handed-back list keeps the order in which the rows were picked.
        assertEquals(listOf("T1", "T12"), handedBack.map { (it as LocalMusic).title })
        assertEquals(false, nav.currentDestination?.id == R.id.addMyPlaylistItemFragment)
        assertEquals(emptyList<Exception>(), screens.errors)
    }
}
