/*
 * Tracks foreground state from lifecycle callbacks into two fields that callers read directly:
 * ON_RESUME sets both, ON_STOP sets only isStopped.
 */
package jp.zenraren.android.player.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ApplicationLifecycleHelper : LifecycleObserver {

    @JvmField
    var hasResumed: Boolean = false

    @JvmField
    var isStopped: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        hasResumed = true
        // Cleared here so a resume after ON_STOP reports the app as active again.
        isStopped = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        isStopped = true
    }
}
