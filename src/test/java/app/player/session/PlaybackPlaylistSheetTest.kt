/*
 * Hosts PlaybackPlaylistBottomSheetFragment through PlayerScreens with a real PlayerViewModel and
 * a CastPlayerViewModel built over a MediaSessionConnection. The item and toolbar view-model
 * factories are injected before the fragment is shown. open fills the view model's playlist with
 * two local tracks, marks the second as current and waits until both rows are bound. Tests read
 * the RecyclerView's bound rows to check titles, the selected mark and the header, and click a row
 * while a recording player is set as the cast player.
 */
package app.player.session

import android.app.Application
import android.content.ComponentName
import android.support.v4.media.MediaMetadataCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemPlaybackListMusicBinding
import app.preferences.AppPreferences
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.AssistedStringHolderViewModel
import app.viewmodel.MusicPlayerViewModel
import app.viewmodel.QueueItemViewModel
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.fragment.PlaybackPlaylistBottomSheetFragment
import jp.zenraren.android.player.ui.fragment.PlayerScreens
import jp.zenraren.android.player.ui.fragment.PlayerScreensApplication
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import media.CastPlayerController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The playback queue sheet, hosted as the player screens host it (in this package for the session's converters). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class PlaybackPlaylistSheetTest {
    /**
     * One host per test; tearDown closes it.
     */
    private val screens = PlayerScreens()
    private val fragment = PlaybackPlaylistBottomSheetFragment()
    private lateinit var playerViewModel: PlayerViewModel

    /**
     * The file URI is only carried in the contents; these tests list the tracks and never play
     * them.
     */
    private fun track(index: Long, title: String): PlayerPlaylistContents {
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Artist")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 1_000L)
            .putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", index)
            .putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", "LocalMusicImpl")
            .build()
        val contents = buildDescription(metadata, "file:///music/$index.wav").toPlaylistContents().contents
        return PlayerPlaylistContents(index, "${index}_$title", contents)
    }

    @Before
    fun open() {
        playerViewModel = screens.playerViewModel()
        val app = screens.context as Application
        // The map gives the fragment each requested view model by class. The trailing block
        // receives the fragment and sets the assisted factories that build each row's and the
        // toolbar's view model.
        screens.host(
            fragment,
            mapOf(
                PlayerViewModel::class.java to { playerViewModel },
                CastPlayerViewModel::class.java to {
                    CastPlayerViewModel(
                        app, MediaSessionConnection(app, ComponentName(app, "jp.zenraren.android.player.service.PlayerService")),
                        CastPlayerController(), screens.resolver(), AppPreferences(app),
                    )
                },
            ),
        ) {
            it.itemPlaybackPlaylistMusicViewModelAssistedFactory = object : MusicPlayerViewModel.MusicPlayerViewModelFactory {
                override fun create(trackId: Long, queueId: String, music: Music) = MusicPlayerViewModel(trackId, queueId, music)
            }
            it.itemPlaybackPlaylistVideoViewModelAssistedFactory = object : QueueItemViewModel.Factory {
                override fun create(itemId: Long, queueId: String, video: Video) = QueueItemViewModel(itemId, queueId, video)
            }
            it.toolbarViewModelAssistedFactory = object : AssistedStringHolderViewModel.AssistedFactory {
                override fun create(key: String?) = AssistedStringHolderViewModel(key)
            }
        }
        val queue = listOf(track(0, "First song"), track(1, "Second song"))
        // The playlist is held as (queueId, item) pairs; making queue[1] current is what should
        // select the second row.
        playerViewModel.playlist.value = queue.map { it.queueId to it }
        playerViewModel.currentContents.value = queue[1]
        // Rows bind asynchronously, so setup waits until both are present.
        screens.runUntil { rows().size == 2 }
    }

    @After
    fun tearDown() = screens.close()

    private fun list() = fragment.requireView().findViewById<RecyclerView>(jp.zenraren.android.player.R.id.itemList)!!

    private fun rows(): List<ListItemPlaybackListMusicBinding> {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its view holders;
        // without a layout, findViewHolderForAdapterPosition finds none. mapNotNull drops any row
        // that is not a music binding, so only music rows are counted.
        val list = list().apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
            (list.findViewHolderForAdapterPosition(it) as? BindingViewHolder<*>)?.binding as? ListItemPlaybackListMusicBinding
        }
    }

    @Test
    fun theSheetListsTheQueueAndMarksThePlayingItem() {
        assertEquals(listOf("First song", "Second song"), rows().map { it.title.text.toString() })
        // A row's selected state is the mark for the playing item: here only the second row.
        assertEquals(listOf(false, true), rows().map { it.root.isSelected })
        val header = androidx.databinding.DataBindingUtil.getBinding<app.databinding.ListWithHeaderBinding>(fragment.requireView())!!.header
        // The header is found through the fragment view's data binding, and its title text is
        // checked through the generated toolbar binding.
        assertEquals("Player playback playlist", (header as app.databinding.ToolbarTitleBindingImpl).titleView.text.toString())

        // The session moves on: the mark follows the playing item.
        playerViewModel.currentContents.value = playerViewModel.playlist.value!![0].second
        // The mark moves asynchronously, so the test waits for the first row to be selected before
        // checking both rows.
        screens.runUntil { rows().first().root.isSelected }
        assertEquals(listOf(true, false), rows().map { it.root.isSelected })
    }

    @Test
    fun tappingARowWhileCastingSeeksTheCastPlayerToIt() {
        val seeks = mutableListOf<Long>()
        // The recording player reports itself as playing and stores every seek position.
        playerViewModel.castPlayerController.player = object : PlaybackControl {
            override fun isPlaying() = true
            override fun seekTo(positionMs: Long) {
                seeks += positionMs
            }
        }

        rows()[0].root.performClick()

        // Tapping the first row records exactly one seek, to 0 ms.
        assertEquals(listOf(0L), seeks)
    }
}
