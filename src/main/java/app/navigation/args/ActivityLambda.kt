/*
 * Runs one of several callbacks, chosen by the kind passed at construction, and casts the target
 * and the request to the types that branch expects, so a mismatched cast throws
 * ClassCastException. Kind 0 hands an app-review flag back from PlayerActivity and closes it with
 * a slide-out animation. Kind 1 opens the add-contents screen for the fragment's contents type.
 * Kind 2 asks the fragment to show its storage permission dialog. Any other kind publishes a
 * playlist's first image URI.
 */
package app.navigation.args

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import kotlin.jvm.internal.Lambda

class ActivityLambda(private val target: Any,
                     private val kind: Int) : (Any?) -> Unit, Lambda<Unit>(1) {
    override fun invoke(request: Any?) {
        when (kind) {
            0 -> {
                val appReview = request as Boolean
                val activity = target as PlayerActivity
                // setResult runs before finish so the caller receives RESULT_OK along with the
                // key_app_review Boolean taken from the request.
                val result = Intent()
                result.putExtra("key_app_review", appReview)
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
                // From API 34, overrideActivityTransition is called in place of the deprecated
                // overridePendingTransition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.noop, R.anim.exit_to_right)
                } else {
                    activity.overridePendingTransition(R.anim.noop, R.anim.exit_to_right)
                }
            }
            1 -> {
                val frag = target as EditMyPlaylistFragment
                val activity = frag.requireActivity()
                val navController = activity.findNavController(R.id.nav_host_fragment)
                val contentsType = frag.contentsType
                val builder = Uri.parse("zenraren://library/my_playlist/add_contents").buildUpon()
                builder.appendQueryParameter("contentsType", contentsType.value)
                // This branch always sends -1 for both the playlist id and the existing item
                // count.
                builder
                    .appendQueryParameter("myPlaylistId", (-1L).toString())
                    .appendQueryParameter("existingPlaylistItemCount", "-1")
                navController.navigate(builder.build())
            }
            // Kind 2 ignores the request. The else branch needs a MyPlaylist request and sets the
            // LiveData to a list of at most one URI, which is empty when the playlist has no
            // images.
            2 -> (target as RecochokuFragment).showStoragePermissionDialog()
            else -> {
                (target as MediatorLiveData<Any?>).value = (request as MyPlaylist).imageUriList.take(1)
            }
        }
    }
}
