package app.ui.nav

import java.util.Locale

/**
 * A length in whole seconds as clock text: "mm:ss", or "hh:mm:ss" from one hour on, the way the
 * album screens show an album's length.
 */
object TimeFormatter {
    fun format(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs)
        }
    }
}
