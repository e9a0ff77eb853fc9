/*
 * Handles a tap on one album entry by launching a coroutine in viewModelScope. The coroutine
 * builds SelectedPlayAction from the tapped contents and the album's full contents list and
 * invokes it.
 */
package library.pakalbumdetail.ui

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalPakAlbumDetail
import kotlinx.coroutines.launch

class SelectAlbumContentAction(
    val viewModel: LibraryPakAlbumDetailViewModel,
    val albumDetail: LocalPakAlbumDetail
) : Function1<Contents, Unit> {

    override fun invoke(contents: Contents) {
        // The whole list travels with the tapped entry, so the play action receives both the entry
        // and the list it belongs to.
        val list = albumDetail.contentsList
        viewModel.viewModelScope.launch { SelectedPlayAction(viewModel, contents, list)() }
    }
}
