package jp.zenraren.android.player.ui.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.fragment.PlayerScreens
import jp.zenraren.android.player.ui.fragment.PlayerScreensApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import widget.PlayerWidgetHelper

@RunWith(RobolectricTestRunner::class)
class PlayerWidgetProviderTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aWidgetUpdateStartsThePlayerServiceToInitTheWidget() {
        PlayerWidgetProvider().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))

        val started = shadowOf(context).nextStartedService
        assertEquals(PlayerService::class.java.name, started.component?.className)
        assertEquals("jp.zenraren.android.player.intent.action.WIDGET_INIT", started.action)
    }

    @Test
    fun otherBroadcastsStartNothing() {
        PlayerWidgetProvider().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED))

        assertNull(shadowOf(context).nextStartedService)
    }

    @Test
    @Config(application = PlayerScreensApplication::class)
    fun theWidgetsButtonsMoveThroughTheQueueAndPause() {
        val screens = PlayerScreens()
        val exoPlayer = screens.service.player.exoPlayer
        screens.service.createPlayerWidgetHelper = PlayerWidgetHelper(context)
        /** What a tap on the widget's button hands the service: the intent of the button's pending intent. */
        fun tap(action: String) {
            val pending = screens.service.createPlayerWidgetHelper.createActionIntent(context, 1, "jp.zenraren.android.player.intent.action.$action")
            screens.service.onStartCommand(shadowOf(pending).savedIntent, 0, 1)
        }
        try {
            screens.playQueue("First song", "Second song", seconds = 30)

            tap("SKIP_TO_NEXT")
            screens.runUntil { exoPlayer.currentMediaItemIndex == 1 }
            assertEquals(1, exoPlayer.currentMediaItemIndex)

            tap("SKIP_TO_PREVIOUS")
            screens.runUntil { exoPlayer.currentMediaItemIndex == 0 }
            assertEquals(0, exoPlayer.currentMediaItemIndex)

            screens.runUntil { exoPlayer.isPlaying }
            tap("WIDGET_PLAY_OR_PAUSE")
            screens.runUntil { !exoPlayer.playWhenReady }
            assertEquals(false, exoPlayer.playWhenReady)
        } finally {
            screens.close()
        }
    }
}
