/*
 * Opens the playlist context bottom sheet for a selected playlist, passing the playlist and the
 * contents of its items.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.PlaylistCtxDirections
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment

/**
 * マイプレイリストとその中のコンテンツ一覧を渡して画面遷移する。
 */
internal class PlaylistDetailNavigator(
    private val fragment: SearchMyPlaylistFragment,
) : (MyPlaylistDetail) -> Unit {

    override fun invoke(detail: MyPlaylistDetail) {
        // The items are mapped to their contents in their original order, and an empty item list
        // yields an empty array.
        val action = PlaylistCtxDirections.ActionGlobalPlaylistCtxBottomSheetDialogFragment(
            detail.myPlaylist,
            detail.myPlaylistItemList.map { it.contents }.toTypedArray(),
        )
        fragment.findNavController().navigate(action)
    }

}
