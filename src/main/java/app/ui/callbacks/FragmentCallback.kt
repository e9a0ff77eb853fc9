/*
 * Routes one callback value to a fragment chosen by kind. Both the fragment and the argument are
 * cast to the types that kind expects, so a mismatched pair fails with ClassCastException. Kind 0
 * formats a Long file size and stores it on the album download view model. Kind 1 launches
 * play-or-download in the album view model's scope. Any other kind writes a String into the search
 * view model's query flow, which drives the playlist search.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import app.sortkey.formatFileSize
import app.viewmodel.playContentsListOrDownload
import kotlinx.coroutines.launch

class FragmentCallback(private val fragment: androidx.fragment.app.Fragment, private val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val fileSize = p1 as Long
                val albumDetailViewModel = (fragment as jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment).albumDownloadViewModel
                albumDetailViewModel.setFileSize(formatFileSize(fileSize))
            }
            1 -> {
                // p1 is Unit here; the event only triggers the action.
                val albumDetailFragment = fragment as jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
                val albumDetailViewModel = albumDetailFragment.albumDetailViewModel
                albumDetailViewModel.viewModelScope.launch {
                    albumDetailViewModel.playContentsListOrDownload()
                }
            }
            else -> {
                val word = p1 as String
                val searchFragment = fragment as jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment
                val searchViewModel = searchFragment.searchMyPlaylistViewModel
                searchViewModel.viewModelScope.launch {
                    searchViewModel.queryFlow.value = word
                }
            }
        }
    }
}
