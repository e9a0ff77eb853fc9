/*
 * Runs one of two fragment callbacks chosen by kind. Kind 0 treats the fragment as an
 * EqualizerFragment and the parameter as a Boolean toggle state. Any other kind treats the
 * fragment as a WebFragment, ignores the parameter and finishes the hosting activity with a slide
 * animation. The casts throw if the fragment or parameter type does not match the kind.
 */
package app.ui.callbacks

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.player.session.CommandResultLogger
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.EqualizerFragment
import jp.zenraren.android.player.ui.fragment.WebFragment

internal class FragmentCallbackLambda(
    private val fragment: Fragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val isChecked = param as Boolean
                val equalizerFragment = fragment as EqualizerFragment
                // The toggle is saved through setNotificationsEnabled and copied into each preset
                // item's shuffle value. It is then sent to the player session as an
                // equalizer_enabled command carrying the same flag in its extras.
                equalizerFragment.appSettingsRepository.settingsRepository.setNotificationsEnabled(isChecked)
                equalizerFragment.presetAdapter?.let { adapter ->
                    for (presetViewModel in adapter.viewModels) {
                        presetViewModel.shuffle.value = isChecked
                    }
                }
                equalizerFragment.playerService?.mediaSessionConnection?.sendCommand(
                    CommandResultLogger("equalizer_enabled"),
                    "equalizer_enabled",
                    Bundle().apply { putBoolean("equalizer_enabled", isChecked) }
                )
            }
            else -> {
                val webFragment = fragment as WebFragment
                webFragment.getActivity()?.finish()
                // From API 34 the close transition is set with overrideActivityTransition, and
                // older versions use overridePendingTransition with the same two animations.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    webFragment.getActivity()?.let { activity ->
                        activity.overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_CLOSE,
                            R.anim.activity_slide_in_left_exit,
                            R.anim.activity_slide_out_left
                        )
                    }
                } else {
                    webFragment.getActivity()?.overridePendingTransition(R.anim.activity_slide_in_left_exit, R.anim.activity_slide_out_left)
                }
            }
        }
    }
}
