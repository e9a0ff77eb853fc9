package orientation

import android.content.Context
import android.provider.Settings

/** The device's rotation settings as the system keeps them. */
object OrientationSettings {
    /** Whether the user lets the screen turn with the device (auto-rotate on). */
    fun isAutoRotationEnabled(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
}
