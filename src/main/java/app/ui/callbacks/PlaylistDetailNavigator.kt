package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment

/**
 * マイプレイリストとその中のコンテンツ一覧を渡して画面遷移する。
 */
internal class PlaylistDetailNavigator(
    private val fragment: SearchMyPlaylistFragment,
) : (MyPlaylistDetail) -> Unit {

    override fun invoke(detail: MyPlaylistDetail) {
        // Flattens the playlist items to their contents, keeping item order, as the array this
        // navigation action takes.
        val action = TopViewFragmentDirections.Companion.actionMyPlaylistToPlaylistCtxBottomSheet(
            detail.myPlaylist,
            detail.myPlaylistItemList.map { it.contents }.toTypedArray(),
        )
        fragment.findNavController().navigate(action)
    }

}
