// Stand-in for the analytics SDK's event tracker, which no served package runs here: starting it
// only marks it started; no event leaves this machine.
package tracking

object Tracker {
    @Volatile
    var isStarted: Boolean = false
        private set

    fun start() {
        isStarted = true
    }
}

/** Starts the tracker on the SDK's executor. */
class TrackerStartTask : Runnable {
    override fun run() {
        Tracker.start()
    }
}
