package screenrecording

import android.view.WindowManager
import java.util.function.Consumer

class ScreenRecordingConsumer(val screenRecordingRegistration: ScreenRecordingRegistration) :
    Consumer<Int> {
    /**
     * Any state other than visible reports not recording.
     */
    override fun accept(state: Int) =
        screenRecordingRegistration.callback(state == WindowManager.SCREEN_RECORDING_STATE_VISIBLE)
}
