/*
 * One function object runs one of three unrelated actions chosen by kind, casting target and the
 * argument to the types that action needs, so a mismatched kind, target or argument fails with a
 * ClassCastException on invoke. Kind 0 plays a track, kind 1 relaunches the app and any other kind
 * applies a drag offset.
 */
package app.ui.callbacks

import android.app.Activity
import androidx.compose.ui.graphics.GraphicsLayerScope
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment
import jp.zenraren.android.player.ui.fragment.SplashFragment
import ui.compose.DragDropState
import kotlin.system.exitProcess

// FragmentActionLambda class: handles 3 different action lambdas based on kind
class FragmentActionLambda(private val kind: Int, private val target: Any) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val music = p1 as LocalMusic
                target as MurketStoreFragment
                val mainActivityForPlayerViewModel = target.mainActivityForPlayerViewModel
                // Plays the given track as a one-item queue that starts at that track, under the
                // store top source label.
                mainActivityForPlayerViewModel.playWithCurrentShuffle(
                    "ストアトップ",
                    listOf(music),
                    music,
                )
            }

            1 -> {
                target as SplashFragment
                val requireActivity = target.requireActivity()
                if (target.context is Activity) {
                    requireActivity.finishAffinity()
                }
                val activity2 = requireActivity
                val packageManager = activity2.packageManager
                val activity3 = requireActivity
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(
                    activity3.packageName,
                )
                requireActivity.startActivity(launchIntentForPackage)
                // The process ends as soon as the relaunch has been requested, so nothing after
                // this call runs.
                exitProcess(0)
            }

            else -> {
                p1 as GraphicsLayerScope
                target as DragDropState
                // Sets the layer's vertical translation to the current value of the offset
                // animation.
                p1.translationY = target.offsetAnimatable.value
            }
        }
    }
}
