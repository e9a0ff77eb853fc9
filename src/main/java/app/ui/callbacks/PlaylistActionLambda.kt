/*
 * This function object's kind selects the action: kind 0 opens the playlist creation deep link
 * from the my playlist fragment, and any other kind treats the argument as a list and sets the
 * target live data to whether that list is non-empty.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment

// PlaylistActionLambda class: handles 2 different action lambdas based on kind
class PlaylistActionLambda(private val kind: Int, private val target: Any) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                target as MyPlaylistFragment
                val requireActivity = target.requireActivity()
                // The controller is looked up from the activity's nav host rather than from the
                // fragment.
                val findNavController = requireActivity.findNavController(
                    R.id.nav_host_fragment
                )
                val value = target.contentsType
                val uri = Uri.parse("zenraren://library/my_playlist/create").buildUpon()
                    .appendQueryParameter("contentsType", value.value)
                    .build()
                findNavController.navigate(uri)
            }

            else -> {
                p1 as List<*>
                target as MediatorLiveData<Boolean>
                target.value = !p1.isEmpty()
            }
        }
    }
}
