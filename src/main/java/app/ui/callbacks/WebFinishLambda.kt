/*
 * Acts as one fragment callback whose job is fixed at construction by kind. 0 asks the fragment to
 * show its storage permission dialog. Any other value finishes the web fragment's activity with
 * custom close animations.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import android.os.Build
import android.app.Activity
import androidx.fragment.app.Fragment
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.fragment.WebFragment

/**
 * Runs one of several callbacks, chosen by [kind].
 */
class WebFinishLambda(
    private val fragment: Fragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> {
            (fragment as RecochokuFragment).showStoragePermissionDialog()
            Unit
        }

        else -> {
            (fragment as WebFragment).run {
                activity?.finish()
                // API 34 added overrideActivityTransition. Older versions use the deprecated
                // overridePendingTransition, called right after finish so that it applies to the
                // closing transition. A detached fragment has no activity, so nothing happens.
                if (Build.VERSION.SDK_INT >= 34) {
                    activity?.let { activity ->
                        activity.overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_CLOSE,
                            R.anim.activity_open_enter,
                            R.anim.activity_open_exit
                        )
                    }
                } else {
                    @Suppress("DEPRECATION")
                    activity?.overridePendingTransition(
                        R.anim.activity_open_enter,
                        R.anim.activity_open_exit
                    )
                }
            }
            Unit
        }
    }
}
