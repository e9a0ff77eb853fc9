/*
 * Holds the login result launcher so the callback can unregister it once.
 */
package app.login.result

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class LauncherHolder {
    var launcher: ActivityResultLauncher<Intent>? = null
}
