/*
 * Starts the player service when the home-screen widget gets an update, an options change or a
 * vendor resize broadcast. onReceive lets the AppWidgetProvider base class handle the broadcast
 * first. It then filters on the action and asks PlayerService to start in the foreground with a
 * widget-init action. Any failure is logged, not thrown.
 */
package jp.zenraren.android.player.ui.widget

import logging.Logger
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import jp.zenraren.android.player.service.PlayerService

class PlayerWidgetProvider : AppWidgetProvider() {
    companion object {

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A null context or intent ends handling here, after the base class has already seen the
        // broadcast.
        if (intent == null || context == null) return
        val action = intent.action
        Logger.tag("PlayerWidgetProvider").log("onReceive, action = $action")
        if (action in listOf(
                "android.appwidget.action.APPWIDGET_UPDATE",
                "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS",
                "com.sec.android.widgetapp.APPWIDGET_RESIZE",
            )
        ) {
            Logger.tag("PlayerWidgetProvider").log("startPlayerService from Widget")
            try {
                val i = Intent(context, PlayerService::class.java)
                    .apply {
                        setAction("jp.zenraren.android.player.intent.action.WIDGET_INIT")
                    }
                // ContextCompat calls startForegroundService on API 26 and later and startService
                // below that.
                ContextCompat.startForegroundService(context, i)
            } catch (e: Exception) {
                // A failed start is only logged, so the broadcast receiver does not crash.
                Logger.e(e)
            }
        }
    }

}
