/*
 * Logs a screen-view analytics event, either on lifecycle creation of a bound owner or on demand
 * through the companion function, sending both the raw identifier and its mapped name.
 */
package analytics

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import logging.Logger

class ScreenViewTracker(
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val screen: String,
    lifecycle: Lifecycle
) : LifecycleObserver {
    /**
     * Registering in the constructor means building the tracker is enough; no further call is
     * needed to start tracking.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * Runs on ON_CREATE. An observer added later still receives it, because the lifecycle replays
     * missed events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun viewScreen() {
        logScreenView(firebaseAnalyticsHelper, screen)
    }

    companion object {
        fun logScreenView(
            firebaseAnalyticsHelper: FirebaseEventLogger,
            screenClass: String,
        ) {
            val screenName = ScreenNameMap.getScreenName(screenClass)
            val event = AnalyticsEvent.DISPLAYED_SCREEN
            val screenClassParam = EventParam.SCREEN_CLASS
            val screenNameParam = EventParam.SCREEN_NAME

            // Both values use fixed keys, and each is written by its param's own type writer.
            val params = Bundle().apply {
                screenClassParam.paramType.write(this, "screen_class", screenClass)
                screenNameParam.paramType.write(this, "screen_name", screenName)
            }

            firebaseAnalyticsHelper
                .firebaseAnalytics.logEvent(event.eventName, params)

            Logger.debug(
                """
            event name:${event.eventName}
            param1 key:screen_class, param1 value:$screenClass
            param2 key:screen_name, param2 value:$screenName
            """.trimIndent()
            )
        }

    }
}
