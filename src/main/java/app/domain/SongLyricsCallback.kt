package app.domain

import android.os.Bundle
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.valvotia.android.sdk.Request
import com.valvotia.android.sdk.SongList
import jp.zenraren.android.player.model.Event

// Shared callback: forwards analytics events to the deferred proxy, and publishes the result of a
// lyrics search.
class SongLyricsCallback(private val target: Any) :
    Request.OnSuccess<SongList>, AnalyticsEventLogger {
    /**
     * Each interface method casts target to a different type, so an instance works only for the
     * role it was built for. Any other target throws ClassCastException.
     */
    override fun logEvent(name: String, params: Bundle?) {
        (target as AnalyticsDeferredProxy).analyticsEventLogger.logEvent(name, params)
    }

    override fun onSuccess(list: SongList) {
        val holder = target as LyricsRequestHolder
        // getAndSet reads and clears the flag atomically, so the next empty result reports
        // NotFound unless the flag is set again.
        val retried = holder.inProgress.getAndSet(false)
        val state = holder.stateFlow
        if (list.isEmpty()) {
            if (retried) state.value = Event(Result2.NotFoundAfterRetry)
            else state.value = Event(Result2.NotFound)
        } else {
            // Only the first song is published, and the rest of the list is dropped.
            state.value = Event(Result2.Success(list.first()))
        }
    }
}
