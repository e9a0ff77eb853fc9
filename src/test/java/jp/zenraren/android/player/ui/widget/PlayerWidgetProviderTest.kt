/*
 * Checks the home-screen player widget. Its provider answers an update broadcast by starting
 * PlayerService with the widget-init action, and it starts nothing for other broadcasts. The third
 * test runs a player service from PlayerScreens with a widget helper and shows the widget in a
 * plain activity. It checks that each button draws its own icon and that taps step through a
 * two-song queue and toggle playback. A tap reaches the service in two steps: the click starts a
 * service intent, and the test then hands that intent to onStartCommand itself.
 */
package jp.zenraren.android.player.ui.widget

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import jp.zenraren.android.player.R
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.fragment.PlayerScreens
import jp.zenraren.android.player.ui.fragment.PlayerScreensApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import widget.PlayerWidgetHelper

@RunWith(RobolectricTestRunner::class)
class PlayerWidgetProviderTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aWidgetUpdateStartsThePlayerServiceToInitTheWidget() {
        PlayerWidgetProvider().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))

        // Robolectric records the services started from the context rather than running them, so
        // the started intent is read back here.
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWidgetsButtonsShowTheirIconsAndMoveThroughTheQueueAndPlayAndPause() {
        val screens = PlayerScreens()
        val exoPlayer = screens.service.player.exoPlayer
        screens.service.createPlayerWidgetHelper = PlayerWidgetHelper(context)
        // The widget placed on the home screen (a plain activity stands in for the launcher).
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val widgetId = widgets.createWidget(PlayerWidgetProvider::class.java, R.layout.widget_item_with_controller)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        try {
            // The queue's first song, paused: the widget then shows it.
            screens.playQueue("First song", "Second song", seconds = 30)
            exoPlayer.pause()
            // The init intent goes straight to onStartCommand, with the same action the provider
            // starts the service with.
            screens.service.onStartCommand(Intent(context, PlayerService::class.java).setAction("jp.zenraren.android.player.intent.action.WIDGET_INIT"), 0, 1)
            val widget = widgets.getViewFor(widgetId)
            val title = widget.requireViewById<TextView>(R.id.text_view_music_title)
            // The art is read off the main thread.
            screens.runUntil { title.text.isNotEmpty() && title.text.toString() != context.getString(R.string.player_empty_widget_text) }
            // Putting the widget in the activity lays out its views, so the buttons' drawables can
            // be checked and the widget drawn.
            home.setContentView(widget, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            shadowOf(Looper.getMainLooper()).idle()
            // Each button shows an icon of its own.
            val buttons = listOf(R.id.image_button_previous, R.id.image_button_play_or_pause, R.id.image_button_next)
                .map { widget.requireViewById<ImageButton>(it) }
            // Only drawables with a positive intrinsic width are kept, and distinct constant
            // states are counted. The result is 3 only if every button has a real icon and no two
            // buttons share one.
            assertEquals(3, buttons.mapNotNull { it.drawable?.takeIf { icon -> icon.intrinsicWidth > 0 }?.constantState }.toSet().size)
            drawPng(widget, "widget")
            // The services started so far (the widget's own update) are not the buttons'.
            shadowOf(context).clearStartedServices()

            /** A tap on the widget's button: the service gets the intent of the button's pending intent. */
            fun tap(button: Int) {
                tapShown(widget.requireViewById<View>(button))
                // Feeds the intent that the click started into the service, since Robolectric does
                // not start the service on its own.
                screens.service.onStartCommand(shadowOf(context).nextStartedService, 0, 1)
            }
            tap(R.id.image_button_next)
            screens.runUntil { exoPlayer.currentMediaItemIndex == 1 }
            assertEquals(1, exoPlayer.currentMediaItemIndex)

            tap(R.id.image_button_previous)
            screens.runUntil { exoPlayer.currentMediaItemIndex == 0 }
            assertEquals(0, exoPlayer.currentMediaItemIndex)

            // The same button toggles: the first tap plays from paused, and the second clears
            // playWhenReady.
            tap(R.id.image_button_play_or_pause)
            screens.runUntil { exoPlayer.isPlaying }
            assertEquals(true, exoPlayer.isPlaying)
            tap(R.id.image_button_play_or_pause)
            screens.runUntil { !exoPlayer.playWhenReady }
            assertEquals(false, exoPlayer.playWhenReady)
        } finally {
            // Closed in finally, so the screens are closed even when an assertion fails.
            screens.close()
        }
    }
}
