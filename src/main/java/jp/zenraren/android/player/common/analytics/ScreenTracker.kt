/*
 * Sends a displayed-screen analytics event for a screen class and echoes it to the debug log. A
 * tracker registers itself on the given lifecycle when constructed and fires the event on each
 * ON_CREATE. The companion function does the same logging directly, for callers that have no
 * lifecycle to observe.
 */
package jp.zenraren.android.player.common.analytics

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.FirebaseAnalyticsHelper
import analytics.ScreenNames
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import logging.Logger

/**
 * ScreenTracker for ScreenViewEvent
 * @param screen the screen class name
 * @param lifecycle the lifecycle whose ON_CREATE logs the screen
 */
class ScreenTracker(
    private val analytics: FirebaseAnalyticsHelper,
    private val screen: String,
    lifecycle: Lifecycle
) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun viewScreen() {
        logScreenView(analytics, screen)
    }

    companion object {
        fun logScreenView(firebaseAnalyticsHelper: FirebaseAnalyticsHelper, screenClass: String) {
            // The readable name is looked up from the class string passed in, and both strings go
            // into the event bundle under the keys screen_class and screen_name.
            val screenName = ScreenNames.of(screenClass)
            val event = AnalyticsEvent.DISPLAYED_SCREEN
            val bundle = Bundle()
            AnalyticsParam.SCREEN_CLASS.type.put(bundle, "screen_class", screenClass)
            AnalyticsParam.SCREEN_NAME.type.put(bundle, "screen_name", screenName)
            firebaseAnalyticsHelper.firebaseAnalytics.logEvent(event.eventName, bundle)
            // trimIndent drops the blank first and last lines and the shared indent, so the log
            // shows three lines: the event name, then the two key/value pairs.
            Logger.debug(
                ("\n            event name:" + event.eventName +
                        "\n            param1 key:screen_class, param1 value:" + screenClass +
                        "\n            param2 key:screen_name, param2 value:" + screenName +
                        "\n            ").trimIndent()
            )
        }

    }

}
