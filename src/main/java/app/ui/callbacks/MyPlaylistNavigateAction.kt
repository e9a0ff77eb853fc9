/*
 * Opens the playlist context sheet with the current playlist and its items' contents, in item
 * order. It does nothing while detail has no value, and navigates through the activity's
 * nav_host_fragment controller.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.PlaylistCtxDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment

/**
 * マイプレイリストと収録コンテンツを渡して遷移するアクション。
 */
internal class MyPlaylistNavigateAction(private val fragment: MyPlaylistDetailFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        val detail = fragment.myPlaylistDetailViewModel.detail.value ?: return
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(PlaylistCtxDirections.ActionGlobalPlaylistCtxBottomSheetDialogFragment(detail.myPlaylist, detail.myPlaylistItemList.map { it.contents }.toTypedArray()))
    }
}
