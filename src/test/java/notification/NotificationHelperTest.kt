/*
 * Checks NotificationHelper's two paths. show posts a titled message on the information channel,
 * which exists on the notification manager. createNotification builds a progress notification
 * without posting it.
 */
package notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    @Test
    fun showPostsTheMessageOnTheInformationChannelTheApplicationCreated() {
        NotificationHelper.show(context, NotificationData.NotificationContent("App", "Library sync completed"))

        // single() also fails if show posted anything other than exactly one notification.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("channel_id_information", posted.channelId)
        assertTrue(manager.getNotificationChannel(posted.channelId) != null)
        assertEquals("App", posted.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Library sync completed", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }

    @Test
    fun progressIsAnOngoingNotificationOnTheProgressChannel() {
        val notification = NotificationHelper.createNotification(context, NotificationData.Progress("App", "Syncing"))

        assertEquals("channel_id_progress", notification.channelId)
        // Both an ongoing flag and an indeterminate progress bar are expected, though the progress
        // data carries only a title and a text.
        assertTrue(notification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        assertTrue(notification.extras.getBoolean(NotificationCompat.EXTRA_PROGRESS_INDETERMINATE))
    }
}
