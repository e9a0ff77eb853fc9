package app.ui.qrreader

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a web address outside the app, in whichever browser the device resolves it to.
 */
object BrowserLauncher {
    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
