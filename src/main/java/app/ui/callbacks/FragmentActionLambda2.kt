/*
 * One callback whose action is chosen by type. With 0 it starts a download of the passed contents
 * on a view model. With any other value it fills the splash fragment's compose view. The target is
 * cast to the type the branch needs, so type and target must match or the cast throws
 * ClassCastException.
 */
package app.ui.callbacks

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.ui.fragment.SplashFragment
import library.pakalbum.ui.ScreenContentLambda

class FragmentActionLambda2(private val target: Any, private val type: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val contents = p1 as Contents
                val itemCloudRightsMusicViewModel = target as ItemCloudRightsMusicViewModel
                itemCloudRightsMusicViewModel.startDownloadById(
                    "download_murket",
                    contents
                )
            }

            else -> {
                val splashFragment = target as SplashFragment
                val composeView =
                    splashFragment.view?.findViewById<ComposeView?>(R.id.compose_view)
                // The view is null before it is created or after it is destroyed, and the id may
                // be absent. In either case nothing is drawn.
                if (composeView != null) {
                    // This ties disposal of the composition to the fragment's view lifecycle
                    // rather than to the fragment's own lifecycle.
                    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    composeView.setContent { ScreenContentLambda(splashFragment, 1)() }
                }
            }

        }
    }
}
