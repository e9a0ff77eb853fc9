/*
 * Routes a login activity result to the callback registered under the login request code. The
 * host's own registry is tried first, and only when it has no entry is the shared static map read,
 * under its lock. If neither holds a callback, the result is dropped without notice.
 */
package app.login.result

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import app.ui.callbacks.ArtistDetailViewModel
import callback.CallbackRegistry

class LoginResultCallback(
    private val host: ArtistDetailViewModel,
    private val launcherHolder: LauncherHolder,
) : ActivityResultCallback<Pair<Int, Intent?>> {
    override fun onActivityResult(result: Pair<Int, Intent?>) {
        val code = CallbackRegistry.RequestCode.Login.toRequestCode()
        val resultCode = result.first
        val intent = result.second
        val callback = host.callbackRegistry.callbacks[code]
        if (callback == null) {
            // No callback registered on this instance: fall back to the shared ones
            val staticCallback = synchronized(CallbackRegistry.staticLock) {
                CallbackRegistry.staticCallbacks[code]
            }
            staticCallback?.onResult(resultCode, intent)
        } else {
            callback.onResult(resultCode, intent)
        }
        // Every result, handled or not, unregisters the launcher and clears the holder, so each
        // registered launcher delivers at most one login result.
        launcherHolder.launcher?.unregister()
        launcherHolder.launcher = null
    }
}
