/*
 * Opens the my-playlist sort screen through the activity's nav host. The fragment's contents type
 * goes in as the contentsType query parameter. The cast fails unless that field holds a
 * ContentsType.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment

class MyPlaylistSortNavigator(
    private val fragment: MyPlaylistFragment,
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        val controller =
            fragment.requireActivity().findNavController(R.id.nav_host_fragment)
        val contentsType = fragment.contentsType as ContentsType
        controller.navigate(
            Uri.parse("zenraren://library/my_playlist/sort")
                .buildUpon()
                .appendQueryParameter(
                    "contentsType",
                    contentsType.value
                )
                .build()
        )
    }
}
