package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import app.domain.localMusicRow
import app.telravik.MyPlaylistEntity
import app.telravik.MyPlaylistItemEntity
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import app.databinding.ListItemMusicLightweightBinding
import jp.zenraren.android.player.model.ContentsType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/my_playlist/{id}: a music playlist's tracks, their playback and their menu. */
@RunWith(RobolectricTestRunner::class)
class MyPlaylistDetailFragmentTest {
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    @Test
    fun theRowsShowThePlaylistsTracksAndATapPlaysThePlaylistFromIt() {
        val playlist = io {
            screens.db.localMusicDao2().insert(localMusicRow(1, 20))
            screens.db.localMusicDao2().insert(localMusicRow(2, 30))
            val dao = screens.db.myPlaylistDao()
            dao.insertPlaylist(MyPlaylistEntity(0, "Drive", ContentsType.MUSIC, "drive", 1, 0)).also { id ->
                // The playlist holds the second track first.
                dao.getPlaylistItemsWithDetails(id, arrayListOf(
                    MyPlaylistItemEntity(id, 2, 0, "", 0, ContentsType.MUSIC, 1),
                    MyPlaylistItemEntity(id, 1, 0, "", 1, ContentsType.MUSIC, 1)))
            }
        }
        val view = screens.show(MyPlaylistDetailFragment(), R.id.playlistFragment, Bundle().apply {
            putLong("myPlaylistId", playlist)
            putString("contentsType", ContentsType.MUSIC.value)
        }).requireView()
        val rows = { screens.bindings<ListItemMusicLightweightBinding>(view) }
        screens.idle { rows().size == 2 }
        // A row's first line (the binding's durationView) shows the title, its second (titleView) the artist.
        assertEquals(listOf(listOf("T2", "Artist"), listOf("T1", "Artist")),
            rows().map { row -> listOf(row.durationView, row.titleView).map { it.text.toString() } })
        rows()[1].root.performClick()
        assertEquals(listOf(uri(2), uri(1)) to uri(1), screens.uris(screens.takePlayed()))
        rows()[0].menuIconView.performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.contentsCtxBottomSheetDialogFragment), screens.opened)
    }
}
