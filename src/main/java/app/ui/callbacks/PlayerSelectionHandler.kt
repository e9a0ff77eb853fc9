/*
 * Handles a selection value for a fragment chosen by kind, casting the fragment and the argument
 * to the types that kind expects. Kind 0 passes a DownloadState and the fragment's context to the
 * album download view model. Kind 1 plays the chosen LocalMusic under the album-detail label. Any
 * other kind opens a MyPlaylist through a deep link that carries its id in the path and its
 * contents type as a query parameter.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import jp.zenraren.android.player.R

class PlayerSelectionHandler(private val fragment: androidx.fragment.app.Fragment, private val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val detailFragment = fragment as jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
                val albumDetailViewModel = detailFragment.albumDownloadViewModel
                albumDetailViewModel.updateState(detailFragment.requireContext(), p1 as jp.zenraren.android.player.model.DownloadState)
            }
            1 -> {
                val albumDetailFragment = fragment as jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
                val selected = p1 as jp.zenraren.android.player.model.LocalMusic
                val mainActivityViewModel = albumDetailFragment.mainActivityViewModel
                val selectedLabel = albumDetailFragment.getString(R.string.download_album_detail)
                // The root group list holds only the selected track, which is also passed as the
                // item to start from.
                val rootGroupList = listOf(selected)
                mainActivityViewModel.playWithCurrentShuffle(selectedLabel, rootGroupList, selected)
            }
            else -> {
                val playlist = p1 as jp.zenraren.android.player.model.MyPlaylist
                val myPlaylistFragment = fragment as jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment
                val uri = android.net.Uri.parse("zenraren://library/my_playlist/" + playlist.myPlaylistId).buildUpon().appendQueryParameter("contentsType", playlist.contentsType.value).build()
                myPlaylistFragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(uri)
            }
        }
    }
}
