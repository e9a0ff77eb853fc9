/*
 * Builds store-row view models over the test database and checks what they show and what a tap
 * emits. Music rows go through a MusicDownloadDelegate whose controller pairs music and ringtone
 * handlers. Video rows go through a DownloadVideoViewModelImpl over a video filter. Both kinds
 * share one SystemDownloadManager and PakUseCase, and read what is stored through MusicUseCase and
 * VideoUseCase. Each test inserts rows first, builds the view models, then waits on their LiveData
 * with awaited.
 */
package app.download

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import analytics.FirebaseEventLogger
import app.di.PlaybackModule
import app.di.WorkModule
import app.di3.InjectingApplication
import app.domain.MusicUseCase
import app.domain.PakUseCase
import app.domain.PlayerSettingsProvider
import app.domain.VideoUseCase
import app.domain.localMusicRow
import app.domain.untouched
import app.network2.NetworkQuery
import app.repository.PreferenceStorage
import app.repository.SessionStateRepositoryImpl
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A store list's rows for one bought track and one bought video: what a tap opens, and the row's
 * download button and open-date text.
 */
@RunWith(RobolectricTestRunner::class)
class StoreItemViewModelsTest {
    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    private val db = DbTestSupport.open()
    /**
     * This is the one-argument storeDownloadManager, so no download server is wired in.
     */
    private val manager = storeDownloadManager(app)
    private val pakUseCase = PakUseCase(untouched(), untouched(), SessionStateRepositoryImpl())
    private val musicUseCase = MusicUseCase(
        PlaybackModule.createPlaybackUseCase(
            FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
        )
    )
    private val videoUseCase = VideoUseCase(
        WorkModule.createDownloadUseCase(
            FlowHandler(), db.localVideoDao2(), db.pakViewDao(), db.localVideoDao(), db.oldVideoDao(), Dispatchers.IO,
        )
    )
    private val settings = PlayerSettingsProvider(AppEnvironment.PRODUCT, untouched<PreferenceStorage>())
    private val network = NetworkQuery(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @After
    fun tearDown() = DbTestSupport.close(db)

    /**
     * Attaches an observer, then polls for up to 30 s, idling the main looper and sleeping 10 ms
     * between checks. It returns the last value even if the condition never held; callers assert
     * on that value.
     */
    private fun <T> LiveData<T>.awaited(until: (T?) -> Boolean): T? {
        observeForever { }
        val end = System.currentTimeMillis() + 30_000
        while (!until(value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value
    }

    private fun musicRow(track: MurketRightsMusicImpl) = ItemCloudRightsMusicViewModel(
        MusicDownloadDelegate(
            app, network,
            SystemDownloadMusicController(MusicDownloadHandler(manager, musicUseCase, pakUseCase), RingtoneDownloadHandler(manager, musicUseCase, pakUseCase)),
            FirebaseEventLogger.getInstance(app),
        ),
        musicUseCase, settings, app, track,
    )

    private fun videoRow(video: ZenraRenRightsVideoImpl) = CloudRightsVideoViewModel(
        DownloadVideoViewModelImpl(
            app, network, SystemDownloadVideoController(VideoDownloadFilter(manager, videoUseCase, pakUseCase)),
            FirebaseEventLogger.getInstance(app),
        ),
        videoUseCase, settings, app, video,
    )

    /**
     * trackNo follows trackId, and opens becomes rightsOccursDate, the open date the subtitle
     * shows.
     */
    private fun murket(trackId: Long, opens: Long) = MurketRightsMusicImpl(
        trackId = trackId, orderNumber = "o1", title = "t$trackId", titleReading = "t", artistId = 1, artistName = "a",
        artistReading = "a", albumId = 20, albumTitle = "b", albumReading = "b", contentUri = "", imageUrl = "",
        trackNo = trackId.toInt(), discNo = 1, durationMs = 250, rightsNum = "r1", productType = "p", productTypeKana = "p",
        fileSpecClassList = emptyList(), fileType = "wav", albumArtist = "a", bitrate = 128, fileSize = 4044,
        rightsOccursDate = opens, storeName = "s", storeIdentifier = "s", isHires = false,
    )

    /**
     * Its rights number is ZR- plus the track id, and the track id, as a string, is what the
     * stored video row below is matched against.
     */
    private fun zenraRen(trackId: Long) = ZenraRenRightsVideoImpl(
        trackId, "v$trackId", "v", 1, "a", "a", 30, "b", "b", "a", "", "", "", 1, 1, 250, "ZR-$trackId", "video",
        false, "p", "p", 5000, 128, emptyList(), true, "",
    )

    @Test
    fun aDownloadedTrackOpensItsFileAndATrackNotYetOpenShowsItsDateAndFailsToOpen() {
        // The stored row's RMKT1 and o1 match the track id 1 and order number o1 of murket(1,
        // ...), so only that row finds a file; murket(2, ...) has none.
        io { db.localMusicDao2().insert(localMusicRow(7, 20, "RMKT1", "o1")) }
        val downloaded = musicRow(murket(1, 0))
        // 2100-01-01 in seconds, as the rights give their open date.
        val notYetOpen = musicRow(murket(2, 4_102_444_800))

        // Each row follows its own track: the stored one offers no download, the other does.
        assertEquals(false, downloaded.removable.awaited { it == false })
        // downloadable2 is read directly only after awaited has let removable settle, and in both
        // rows it reads the opposite of removable.
        assertEquals(true, notYetOpen.removable.awaited { it == true })
        assertEquals(true, downloaded.downloadable2.value)
        assertEquals(false, notYetOpen.downloadable2.value)
        // The not-yet-open row's subtitle is the distribution-start string, filled with
        // JapaneseSortKeys.formatOpenDate of its rightsOccursDate.
        assertEquals(app.getString(R.string.text_distribution_start_discriptions, JapaneseSortKeys.formatOpenDate(4_102_444_800)), notYetOpen.subtitle.value)

        downloaded.onClickMusic()
        // A click on the stored track emits the stored music, titled T7 from the inserted row; the
        // other row's click emits its own track on errorEvent.
        assertEquals("T7", downloaded.localMusicEvent.awaited { it != null }?.consume()?.title)
        notYetOpen.onClickMusic()
        assertEquals(2L, notYetOpen.errorEvent.awaited { it != null }?.consume()?.trackId)
    }

    @Test
    fun aDownloadedVideoOpensItsFileAndAZenraRenVideoNotStoredOpensItself() {
        io {
            db.localVideoDao2().insertLocalVideos(listOf(LocalVideoEntity(0, 7, "9", "", "Clip", "clip", "clip", "Artist",
                "a", "a", "Album", "Artist", "b", "b", 5000, "content://v/7", "thumb://7", 10, 1, 1, 1)))
        }
        val stored = videoRow(zenraRen(9))
        val missing = zenraRen(10)
        val notStored = videoRow(missing)

        // A ZenraRen video row's subtitle is the rights-only string even when the video is stored.
        assertEquals(app.getString(R.string.zenraren_rights_only), stored.subtitle.value)
        stored.onClickVideo()
        // The stored row's click emits the LocalVideo built from the inserted row. The unstored
        // row emits the very ZenraRenRightsVideoImpl instance it was built with.
        assertEquals("Clip", (stored.videoEventLive.awaited { it != null }?.consume() as LocalVideo).title)
        notStored.onClickVideo()
        assertSame(missing, notStored.videoEventLive.awaited { it != null }?.consume())
    }
}
