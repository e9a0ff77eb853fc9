/*
 * A one-argument callback whose action depends on kind. Kind 0 sets the received semantics
 * receiver's contentDescription to target, kind 1 opens the received URL string with the
 * LaunchActivity target, and any other kind pops the fragment target's back stack.
 */
package library.pakalbumdetail.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.navigation.fragment.findNavController
import app.ui.qrreader.BrowserLauncher
import jp.zenraren.android.player.ui.activity.LaunchActivity
import jp.zenraren.android.player.ui.fragment.DevelopMurketStoreListFragment

class MultiActionLambda(
    val target: Any,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * For kinds other than 0 and 1, the argument is ignored.
     */
    override fun invoke(`in`: Any?) {
        when (kind) {
            0 -> {
                val semantics = `in` as SemanticsPropertyReceiver
                semantics.contentDescription = target as String
            }
            1 -> BrowserLauncher.openUrl(activity = target as LaunchActivity, url = `in` as String)
            else -> (target as DevelopMurketStoreListFragment).findNavController().popBackStack()
        }
    }
}
