/*
 * Opens a chosen playlist through a deep link built from its ID and content type.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment

class MyPlaylistSelectAction(
    private val fragment: MyPlaylistFragment
) : (MyPlaylist) -> Unit {
    override fun invoke(list: MyPlaylist) {
        fragment.requireActivity().findNavController(R.id.nav_host_fragment)
            .run {
                val contentsType: ContentsType = list.contentsType
                val uri = Uri.parse("zenraren://library/my_playlist/${list.myPlaylistId}")
                navigate(uri.buildUpon()
                    .appendQueryParameter("contentsType", contentsType.value)
                    .build())
            }
    }
}
