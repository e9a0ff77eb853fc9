package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding2
import app.domain.localMusicRow
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/artist: the library's artists, each opening its own page. */
@RunWith(RobolectricTestRunner::class)
class ArtistListFragmentTest {
    private val screens = LibraryScreens()
    private var fragment: ArtistListFragment? = null

    @After
    fun tearDown() {
        // The screen goes first, so its view models stop reading the library before it closes.
        fragment?.let { it.parentFragmentManager.beginTransaction().remove(it).commitNow() }
        screens.idle()
        screens.close()
    }

    @Test
    fun theArtistsOfTheLibraryShowAndARowOpensThatArtist() {
        io {
            screens.db.localMusicDao2().insert(localMusicRow(1, 20))
            screens.db.localMusicDao2().insert(localMusicRow(2, 30))
        }
        val fragment = screens.show(ArtistListFragment(), R.id.artistListFragment).also { fragment = it }
        val list: RecyclerView = fragment.binding!!.recyclerView
        screens.idle { list.adapter!!.itemCount == 2 }

        // The tracks' one artist, then the play-all row; no empty-state row.
        fun rowTitle(i: Int) = DataBindingUtil.getBinding<ImageTextBinding2>(list.findViewHolderForAdapterPosition(i)!!.itemView)!!.titleText
        assertEquals("Artist", rowTitle(0).text.toString())

        // A row opens its artist through the app's main nav host.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screens.idle()
        assertEquals(listOf(R.id.navigation_library_artist), screens.opened)
    }

    @Test
    fun aTrackWithoutAnAlbumArtistAddsNoNamelessArtistRow() {
        // A scanned track whose file names no album artist.
        val track = LocalMusicEntity(
            id = 0, msMediaId = 1, cloudTrackId = "", cloudOrderNumber = "", title = "T1", musicReading = "t", sortKey = "t",
            msArtistId = 1, artistName = "Artist", artistReading = "a", artistSortKey = "a", msAlbumId = 20, albumName = "A20",
            albumArtistName = "", albumReading = "a", albumSortKey = "a", duration = 1000, fileSize = 2000,
            musicContentUri = "content://media/external/audio/media/1", trackNumber = 1, discNumber = 1, isRingtone = 0,
            bitrate = 320, isHires = false, updateDate = 1, addedDate = 2)
        io { screens.db.localMusicDao2().insert(track) }
        val fragment = screens.show(ArtistListFragment(), R.id.artistListFragment).also { fragment = it }
        val list: RecyclerView = fragment.binding!!.recyclerView
        screens.idle { list.adapter!!.itemCount >= 2 }

        // The track's own artist and the play-all row only.
        assertEquals(2, list.adapter!!.itemCount)
        val first = DataBindingUtil.getBinding<ImageTextBinding2>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!
        assertEquals("Artist", first.titleText.text.toString())
    }
}
