/*
 * Puts two ringtone rows and one plain track into the library's local music table, then shows
 * RingtoneListFragment through LibraryScreens. It checks three things: only the ringtones are
 * listed, tapping a row plays the whole list from that row, and a row's favorite button opens the
 * contents menu sheet.
 */
package jp.zenraren.android.player.ui.fragment

import app.domain.localMusicRow
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/ringtone: the library's ringtones, their playback and their menu. */
@RunWith(RobolectricTestRunner::class)
class RingtoneListFragmentTest {
    /**
     * A new LibraryScreens for each test instance; tearDown closes it after the test.
     */
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    /**
     * Builds the MediaStore external audio content URI for a row id, in the form the played queue
     * is compared against.
     */
    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    @Test
    fun theRowsShowTheRingtonesAndATapPlaysTheListFromIt() {
        io {
            screens.db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a", isRingtone = 1))
            screens.db.localMusicDao2().insert(localMusicRow(2, 30, sortKey = "b", isRingtone = 1))
            // Row 3 has no ringtone flag, so the list must leave it out; the expected titles are
            // only T1 and T2.
            screens.db.localMusicDao2().insert(localMusicRow(3, 30, sortKey = "c"))
        }
        val view = screens.show(RingtoneListFragment(), R.id.ringtoneListFragment).requireView()
        assertEquals(listOf("T1", "T2"), screens.trackTitles(view, 2))
        screens.trackRows(view)[1].root.performClick()
        // Tapping the second row (index 1) should queue both ringtones in list order, uri(1) then
        // uri(2), and start from the tapped one, uri(2).
        assertEquals(listOf(uri(1), uri(2)) to uri(2), screens.uris(screens.takePlayed()))
        screens.trackRows(view)[0].favoriteButton.performClick()
        // The sheet opens asynchronously, so the looper runs until screens records a destination.
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.contentsCtxBottomSheetDialogFragment), screens.opened)
    }
}
