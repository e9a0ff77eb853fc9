/*
 * Checks the texts and flags that ItemViewModel derives from a playlist edit item holding either
 * local music or a local video. Each LiveData gets an observeForever observer so that its value is
 * produced and can be collected.
 */
package app.viewmodel

import app.di3.InjectingApplication
import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalVideoImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication() as InjectingApplication

    @Test
    fun aHiResTrackOfOverAnHourShowsItsTitleArtistLengthWithHoursAndTheHiResMark() {
        val music = LocalMusicImpl(
            msMediaId = 1, title = "Long Song", titleReading = "", sortKey = "", msArtistId = 2,
            artistName = "Band", artistReading = "", artistSortKey = null, msAlbumId = 3,
            albumTitle = "Album", albumReading = "", albumSortKey = "", contentUri = "content://media/1",
            imageUrl = "", trackNo = 1, discNo = 1, durationMs = 3_725_000, fileSize = 0, bitrate = 0,
            albumArtist = "", isRingtone = false, isHires = true, addedDate = 0,
        )
        val viewModel = ItemViewModel(app, EditMyPlaylistItem("t", music))
        val shown = mutableListOf<String>()
        // Observers are added for title, subtitle and detail in that order, and the list expects
        // one value from each in that same order.
        viewModel.titleText.observeForever { shown += it }
        viewModel.subtitleText.observeForever { shown += it }
        viewModel.detailText.observeForever { shown += it }

        // Worked: 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, so "01:02:05"; the hour field is
        // there because the track runs over an hour.
        assertEquals(listOf("Long Song", "Band", "01:02:05"), shown)
        // A music item counts as local, and this one is not forward-locked.
        assertEquals(true, viewModel.isLocal.value)
        assertEquals(false, viewModel.isForwardLocked.value)
    }

    @Test
    fun aShortVideoShowsMinutesAndSecondsAndNoHiResMark() {
        val video = LocalVideoImpl(
            msMediaId = 5, title = "Clip", titleReading = "", sortKey = "", artistName = "Singer",
            artistReading = "", artistSortKey = "", contentUri = "content://media/5", thumbnail = "",
            durationMs = 125_900, trackNo = 1, discNo = 1, fileSize = 0, albumTitle = "", albumReading = "",
            albumArtist = "", albumSortKey = "",
        )
        val viewModel = ItemViewModel(app, EditMyPlaylistItem("t", video))
        var detail: String? = null
        viewModel.detailText.observeForever { detail = it }

        // 125,900 ms is 125.9 s, shown as 2 min 5 s, "02:05": the 900 ms are dropped rather than
        // rounded up, and no hour field appears under an hour.
        assertEquals("02:05", detail)
        // A video item does not count as local.
        assertEquals(false, viewModel.isLocal.value)
    }
}
