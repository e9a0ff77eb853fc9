// Stand-in for the device's screen recorder as the window manager reports it (API 35): there is no
// recorder here, so this window manager passes everything to the real one but keeps the
// screen-recording callbacks itself and tells them when recording starts or stops.
package screenrecording

import android.view.WindowManager
import java.util.concurrent.Executor
import java.util.function.Consumer

class StandInScreenRecorder(private val base: WindowManager) : WindowManager by base {

    private val callbacks = mutableMapOf<Consumer<Int>, Executor>()
    private var recording = false

    private fun state() =
        if (recording) WindowManager.SCREEN_RECORDING_STATE_VISIBLE else WindowManager.SCREEN_RECORDING_STATE_NOT_VISIBLE

    override fun addScreenRecordingCallback(executor: Executor, callback: Consumer<Int>): Int {
        callbacks[callback] = executor
        return state()
    }

    override fun removeScreenRecordingCallback(callback: Consumer<Int>) {
        callbacks.remove(callback)
    }

    /** Starts or stops a recording of the screen; the registered callbacks hear of it. */
    fun record(on: Boolean) {
        recording = on
        val state = state()
        callbacks.forEach { (callback, executor) -> executor.execute { callback.accept(state) } }
    }
}
