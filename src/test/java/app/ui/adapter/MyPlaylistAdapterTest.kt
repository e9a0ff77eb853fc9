/*
 * Puts two MyPlaylistAdapter instances into a ConcatAdapter on a RecyclerView: one holds the
 * playlist detail header and the other holds two tracks. The test lays the list out, then checks
 * what each row shows and which callback a tap and a long press reach. Children exist to inspect
 * only after the content view is set, the main looper is idled, an exact measure and layout are
 * done, and the looper is idled again.
 */
package app.ui.adapter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di3.InjectingApplication
import app.viewmodel.MyPlaylistDetailViewModel
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.MyPlaylistListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPlaylistAdapterTest {
    /**
     * Robolectric's application, cast to InjectingApplication because the header view model takes
     * it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as InjectingApplication

    /**
     * A track in which only the id and title vary; the content URI embeds the id.
     */
    private fun track(id: Long, title: String) = LocalMusicImpl(
        msMediaId = id, title = title, titleReading = "", sortKey = "", msArtistId = 2,
        artistName = "Band", artistReading = "", artistSortKey = null, msAlbumId = 3,
        albumTitle = "Album", albumReading = "", albumSortKey = "", contentUri = "content://media/$id",
        imageUrl = "", trackNo = 1, discNo = 1, durationMs = 1000, fileSize = 0, bitrate = 0,
        albumArtist = "", isRingtone = false, isHires = false, addedDate = 0,
    )

    /**
     * Collects the text of every TextView under a view, depth first, so row contents can be
     * checked however the layout nests them.
     */
    private fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePlaylistDetailListShowsItsHeaderAndTracksAndHandsOnTheTappedAndPressedTrack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val header = MyPlaylistDetailViewModel(MyPlaylist(3L, "Drive", emptyList(), ContentsType.MUSIC), 0, app)
        // This text is expected to appear in the header row below.
        header.searchQuery.value = "2 曲"
        val tapped = mutableListOf<String>()
        val pressed = mutableListOf<String>()
        val adapter = MyPlaylistAdapter(activity, listOf(MyPlaylistListItem.HeaderMyPlaylistDetail(header)))
        // The tap callback records titles into tapped; the long-press check records into pressed
        // and returns true.
        val contents = MyPlaylistAdapter(
            activity,
            onMusicItemClick = { tapped += it.title },
            isMusicItemSelected = { pressed += it.title; true },
        )
        // Positions 0 and 1 are passed as each item's index.
        contents.replaceContents(listOf(track(1, "First"), track(2, "Second")).mapIndexed { i, m -> MyPlaylistListItem.LightweightMusicItem(m, i) })
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = androidx.recyclerview.widget.ConcatAdapter(adapter, contents)
        }
        activity.setContentView(list)
        // Runs posted work before the explicit measure and layout.
        shadowOf(Looper.getMainLooper()).idle()
        // An exact 1080 by 4000 px measure gives the list room to lay out the header and both
        // tracks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()

        // Header plus two tracks: child 0 is the header, child 1 is First and child 2 is Second.
        assertEquals(3, list.childCount)
        assertEquals(true, texts(list.getChildAt(0)).containsAll(listOf("2 曲", "Drive")))
        assertEquals(true, texts(list.getChildAt(2)).contains("Second"))
        // A tap on Second and a long press on First must each reach only their own callback.
        list.getChildAt(2).performClick()
        list.getChildAt(1).performLongClick()

        assertEquals(listOf("Second"), tapped)
        assertEquals(listOf("First"), pressed)
    }
}
