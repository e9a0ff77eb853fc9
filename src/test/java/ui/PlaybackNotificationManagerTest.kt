/*
 * Checks under Robolectric that PlaybackNotificationManager, once handed the service's player,
 * posts its notification on its own channel with the playing item's title. The test queues two
 * titles and waits for the first to show. It then skips ahead through the media session's
 * transport controls and waits for the second title, so the notification must follow queue changes
 * made through the session.
 */
package ui

import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import jp.zenraren.android.player.service.LargeIconHolder
import jp.zenraren.android.player.service.PlayerServiceHolder
import jp.zenraren.android.player.ui.fragment.PlayerScreens
import jp.zenraren.android.player.ui.fragment.PlayerScreensApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class PlaybackNotificationManagerTest {
    private val screens = PlayerScreens()
    /**
     * Taken from the Robolectric context, so its shadow records each posted notification by id for
     * the test to read back.
     */
    private val manager = screens.context.getSystemService(NotificationManager::class.java)!!

    @After
    fun tearDown() = screens.close()

    /**
     * Null while no notification with that id is posted, so runUntil keeps waiting instead of
     * failing on a missing notification.
     */
    private fun shownTitle(): String? =
        shadowOf(manager).getNotification(PlaybackNotificationManager.NOTIFICATION_ID)
            ?.extras?.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString()

    @Test
    fun thePlaybackNotificationShowsThePlayingTitleAndFollowsTheQueue() {
        // As the service's onCreate hands the notification its player.
        PlaybackNotificationManager(screens.service, LargeIconHolder(screens.service), PlayerServiceHolder(screens.service))
            .setPlayer(screens.service.player.exoPlayer)
        screens.playQueue("First song", "Second song", seconds = 30)
        screens.runUntil { shownTitle() == "First song" }
        assertEquals("First song", shownTitle())
        val shown: Notification = shadowOf(manager).getNotification(PlaybackNotificationManager.NOTIFICATION_ID)
        assertEquals(PlaybackNotificationManager.CHANNEL_ID, shown.channelId)

        // The skip goes through the session connection rather than the player, covering the path
        // from a transport command to the notification.
        screens.service.mediaSessionConnection.getTransportControls().skipToNext()
        screens.runUntil { shownTitle() == "Second song" }
        assertEquals("Second song", shownTitle())
    }
}
