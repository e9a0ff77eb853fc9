package ui

import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.WebFragment

/**
 * The web screen's au ID logout event (kind 1): the logout page has been reached, so the web
 * screen closes, as its other finishing events do.
 */
class LogoutEventLambda(private val fragment: Fragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val activity = (fragment as WebFragment).activity ?: return
        activity.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slide_in_left, R.anim.slide_out_left)
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        }
    }
}
