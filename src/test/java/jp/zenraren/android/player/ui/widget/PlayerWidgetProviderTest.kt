package jp.zenraren.android.player.ui.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import jp.zenraren.android.player.service.PlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
