package app.navigation.args

import android.window.OnBackInvokedCallback
import androidx.navigation.fragment.NavHostFragment
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.MainActivity

class MainBackCallback(private val activity: MainActivity) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // A missing or non-NavHostFragment counts as an empty child back stack.
        val childCount = ((navHostFragment as? NavHostFragment)
            ?.childFragmentManager?.backStackEntryCount ?: 0)
        // The activity finishes only when no child entries remain; otherwise the nav host goes
        // back one screen.
        if (childCount < 1) {
            activity.exitRequested = true
            activity.finish()
        } else {
            (navHostFragment as NavHostFragment).navController.popBackStack()
        }
    }
}
