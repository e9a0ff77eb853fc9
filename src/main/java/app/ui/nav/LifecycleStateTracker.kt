package app.ui.nav

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LifecycleStateTracker : LifecycleObserver {
    // Records whether the owner has been resumed and whether it is currently stopped
    var resumed = false
    var stopped = false

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumed = true
        stopped = false
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Stays true until the next resume.
        stopped = true
    }
}
