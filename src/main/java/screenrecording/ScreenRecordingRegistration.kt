/*
 * Holds what onResume and onPause need. Its single consumer wraps this object, so the same
 * consumer is added and later removed.
 */
package screenrecording

import android.view.WindowManager
import androidx.annotation.RequiresApi
import java.util.concurrent.Executor

@RequiresApi(35)
class ScreenRecordingRegistration(
    val windowManager: WindowManager, val executor: Executor,
    val callback: ScreenRecordingLambda,
) {
    val consumer = ScreenRecordingConsumer(this)
}
