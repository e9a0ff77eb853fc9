/*
 * Checks the text that the Firebase event logger writes for a started download. The logger is
 * taken from its shared instance under Robolectric, and the event is read back through the
 * LoggedLines rule.
 */
package analytics

import androidx.test.core.app.ApplicationProvider
import logging.LoggedLines
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseEventLoggerTest {

    /**
     * Each entry of the rule's lines is one whole event: its name and numbered params joined by
     * newlines, as the expected strings show.
     */
    @get:Rule
    val log = LoggedLines()

    @Test
    fun aStartedDownloadIsLoggedWithItsScreenNameAndNetwork() {
        FirebaseEventLogger.getInstance(ApplicationProvider.getApplicationContext())
            .logStartDownload("download_music_store", "個別", "MusicStore", "Wi-Fi")

        // Params are numbered from 1 in a fixed order. screen_name is never passed in: it is
        // expected to be built from the screen class, with the service argument inside it.
        assertEquals(
            listOf(
                "event name:DL開始\n" +
                    "param1 key:screen_class, param1 value:download_music_store\n" +
                    "param2 key:screen_name, param2 value:ダウンロード_MusicStore商品一覧\n" +
                    "param3 key:種別, param3 value:個別\n" +
                    "param4 key:サービス, param4 value:MusicStore\n" +
                    "param5 key:通信環境, param5 value:Wi-Fi"
            ),
            log.lines
        )
    }
}
