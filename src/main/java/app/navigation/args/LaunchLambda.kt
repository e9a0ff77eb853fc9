/*
 * Runs one of two callbacks, chosen by kind. Kind 0 registers a DialogRequest with the launch view
 * model's dialog view model first, then shows it through DialogNavigator using LaunchActivity's
 * nav_host_fragment_container controller. Any other kind starts shuffled playback of the music
 * list fragment's current songs and logs the start to analytics.
 */
package app.navigation.args

import androidx.navigation.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.activity.LaunchActivity
import jp.zenraren.android.player.ui.fragment.MusicListFragment
import jp.zenraren.android.player.ui.viewmodel.LaunchActivityViewModel
import kotlin.jvm.internal.Lambda

class LaunchLambda(private val kind: Int,
                   private val target: Any,
                   private val payload: Any) : (Any?) -> Unit, Lambda<Unit>(1) {
    override fun invoke(request: Any?) {
        when (kind) {
            0 -> {
                request as DialogRequest
                (target as LaunchActivityViewModel).dialogViewModel.registerDialogRequest(request)
                DialogNavigator.showDialog(
                    (payload as LaunchActivity).dialog,
                    request,
                    payload.findNavController(R.id.nav_host_fragment_container)
                )
            }
            else -> {
                val frag = target as MusicListFragment
                // This runs before the null and empty check, so the repeat property is updated
                // even when there is nothing to play.
                frag.mainActivityViewModel.updateRepeatUserProperty(true)
                val musics = (payload as MusicListFragment).musicListViewModel.music.value
                if (musics != null && musics.isNotEmpty()) {
                    val mainViewModel = frag.mainActivityViewModel
                    mainViewModel.playRandomContents("", false, musics)

                    // Only the first song in the list sets the logged source name. For example,
                    // with three songs, the first song's source is reported.
                    val music = musics.firstOrNull()
                    val tracker = frag.analyticsTracker
                    val screenName = frag.screenName
                    val label = "シャッフル"
                    // If musics.firstOrNull() returns null, the fixed label is logged as the source name.
                    tracker.logStartMusic(screenName, label, if (music != null) music.musicSourceName else "ローカル")
                }
            }
        }
    }
}
