/*
 * Handles the web screen's back button in three steps. It goes back through the web view's history
 * first. When the history is used up, it leaves through the fragment's back stack if argsLabel is
 * true, and otherwise closes the activity together with its task.
 */
package app.ui.callbacks

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.WebFragment

/**
 * Back button of the web screen: goes back in the web view history if possible,
 * otherwise leaves the screen or closes the task.
 */
class WebBackClickListener(
    private val fragment: WebFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.binding.webView.canGoBack()) {
            fragment.binding.webView.goBack()
        } else if (fragment.argsLabel as Boolean) {
            // Casting argsLabel to Boolean throws if it holds any other type.
            val popped = fragment.findNavController().popBackStack()
            // If the back stack has nothing to pop, the activity is finished with a right-slide
            // transition.
            if (!popped) {
                fragment.activity?.finish()
                // API 34 and later use overrideActivityTransition for the close transition; older
                // versions use overridePendingTransition.
                if (Build.VERSION.SDK_INT >= 34) {
                    fragment.activity?.let { activity ->
                        activity.overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_CLOSE,
                            R.anim.slide_in_right,
                            R.anim.slide_out_right
                        )
                    }
                } else {
                    fragment.activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
                }
            }
        } else {
            // finishAndRemoveTask also removes the task from the recent tasks list.
            fragment.activity?.finishAndRemoveTask()
        }
    }
}
