/*
 * Starts ClickShuffleAction with the album's contents list in viewModelScope.
 */
package library.pakalbumdetail.ui

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.LocalPakAlbumDetail
import kotlinx.coroutines.launch

class LoadAlbumTracksAction(
    val viewModel: LibraryPakAlbumDetailViewModel,
    val albumDetail: LocalPakAlbumDetail
) : Function0<Unit> {

    override fun invoke() {
        // The list is read when the action runs, not when it is built, so it is the album detail's
        // list at click time.
        val contents = albumDetail.contentsList
        viewModel.viewModelScope.launch(block = ClickShuffleAction(viewModel, contents, null))
    }
}
