/*
 * Starts tracking once consent is granted. A TrackerStartTask is handed to the SDK executor unless
 * CrashGuard reports Tracker as crashing; a rejected submission is dropped, and any other
 * throwable goes to CrashGuard. The companion holds two static helpers: one checks two arguments
 * for null before seeding a StringBuilder with a prefix, and the other posts a message into
 * LiveData as an Event.
 */
package app.databinding

import androidx.lifecycle.MutableLiveData
import features.FeatureChecker
import jp.zenraren.android.player.model.Event
import kotlin.jvm.internal.Intrinsics
import safety.CrashGuard
import sdk.SdkSettings
import tracking.Tracker
import tracking.TrackerStartTask

class AnalyticsConsentHandler : FeatureChecker.ConsentListener {
    override fun onConsentChanged(isConsentGranted: Boolean) {
        if (isConsentGranted) {
            if (!CrashGuard.isCrashing(Tracker::class.java)) {
                try {
                    val startTask = TrackerStartTask()
                    try {
                        SdkSettings.getExecutor().execute(startTask)
                    } catch (e: Exception) {
                        // a rejected submission is ignored
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(Tracker::class.java, e)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun checkedBuilder(value: CharSequence?, valueName: String?, other: CharSequence?, otherName: String?,
                prefix: CharSequence?): StringBuilder {
            Intrinsics.checkNotNullParameter(value, valueName)
            Intrinsics.checkNotNullParameter(other, otherName)
            return StringBuilder().append(prefix)
        }

        @JvmStatic
        fun emitEvent(message: String?, data: MutableLiveData<Event<String?>>) {
            // setValue is a main-thread LiveData call, so this helper must be called from the main
            // thread.
            data.setValue(Event(message))
        }
    }

}
