/*
 * Opens the playlist context bottom sheet through the fragment's own nav controller. It passes the
 * playlist and an array of its items' contents, in list order.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment

class MyPlaylistNavigator(
    private val fragment: MyPlaylistFragment,
) : Function1<MyPlaylistDetail, Unit> {
    override fun invoke(myPlaylistDetail: MyPlaylistDetail) {
        val directions = PlaylistContextDirections.ActionMyPlaylistFragmentToPlaylistCtxBottomSheetDialogFragment(
            myPlaylistDetail.myPlaylist,
            myPlaylistDetail.myPlaylistItemList.map { it.contents }.toTypedArray(),
        )
        fragment.findNavController().navigate(directions)
    }
}
