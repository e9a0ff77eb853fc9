/*
 * Holds one of two unrelated callbacks, chosen by the mode set at construction. Mode 0 casts the
 * fragment to DevelopSettingsFragment and shows a success or failure toast from a Boolean result.
 * Any other mode casts it to VideoPlayerFragment, switches the activity to landscape and may
 * register sensors. A target of the wrong type for the mode throws ClassCastException.
 */
package app.ui.callbacks

import android.content.pm.ActivityInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import jp.zenraren.android.player.player.CustomSensorManager
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import orientation.OrientationSettings

internal class DevelopSettingsOrPlayerAction(private val fragment: Fragment, private val mode: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                val fragment = fragment as DevelopSettingsFragment
                // In mode 0, p1 must be a Boolean; any other value makes the cast throw.
                val isReplaySuccess = p1 as Boolean
                if (isReplaySuccess) {
                    Toast.makeText(fragment.requireContext(), R.string.toast_text_delete_media_success, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.alert_replay_gain_set_failed, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val fragment = fragment as VideoPlayerFragment
                // Landscape is requested first, so sensors are registered only after the
                // orientation is already fixed.
                fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                // Sensors are registered only while the device's auto-rotation is on.
                if (OrientationSettings.isAutoRotationEnabled(fragment.requireActivity())) {
                    fragment.lifecycleObserver.registerSensors()
                }
            }
        }
    }
}
