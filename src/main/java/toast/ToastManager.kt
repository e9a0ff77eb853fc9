package toast

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Shows toasts from any thread: a toast is posted through [handler] to the main thread and made
 * with the application [context].
 */
class ToastManager(val context: Context) {
    val handler = Handler(Looper.getMainLooper())
}
