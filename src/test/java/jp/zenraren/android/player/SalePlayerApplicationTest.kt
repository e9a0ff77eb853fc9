/*
 * Checks that application startup registers every notification channel the app uses, and that each
 * channel's title and description come from string resources.
 */
package jp.zenraren.android.player

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import notification.NotificationChannelKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SalePlayerApplicationTest {

    @Test
    fun startCreatesTheNotificationChannelsNamedFromStrings() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric builds the manifest's Application class, so the channels must exist before
        // the test body runs.
        assertTrue(app is SalePlayerApplication)
        val manager = app.getSystemService(NotificationManager::class.java)!!

        // The player control channel is looked up by its literal id, apart from the
        // NotificationChannelKind channels checked below.
        val player = manager.getNotificationChannel("channel_id_player_control")
        assertNotNull(player)
        assertEquals(app.getString(R.string.player_control_channel_title), player.name)
        assertEquals(app.getString(R.string.player_control_channel_description), player.description)
        assertEquals(NotificationManager.IMPORTANCE_LOW, player.importance)

        // Every NotificationChannelKind constant must have a registered channel, so a new constant
        // without one fails here, with its id as the message.
        for (kind in NotificationChannelKind.values()) {
            val channel = manager.getNotificationChannel(kind.id)
            assertNotNull(kind.id, channel)
            assertEquals(app.getString(kind.nameRes), channel.name)
            // A kind whose descriptionRes is null expects the channel description to be null.
            assertEquals(kind.descriptionRes?.let { app.getString(it) }, channel.description)
        }
    }
}
