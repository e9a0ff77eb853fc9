/*
 * Handles the album menu action, choosing its view model and payload types from type. Any non-zero
 * type casts to the cloud-rights view model and Contents and prepares them directly. Type 0 casts
 * to the library album view model and LocalPakAlbumDetail, then calls onClickAlbumMenu inside
 * viewModelScope.
 */
package library.pakalbumdetail.ui

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalPakAlbumDetail
import kotlinx.coroutines.launch

class AlbumDetailAction(
    val viewModel: ViewModel,
    val albumDetail: Parcelable,
    val type: Int
) : Function0<Unit> {

    override fun invoke() {
        // A type that does not match the objects passed in fails with ClassCastException when
        // invoked, not when the action is built.
        if (type != 0) {
            val vm = viewModel as CloudRightsVideoViewModel
            val detail = albumDetail as Contents
            vm.prepareContents(detail)
        } else {
            val vm = viewModel as LibraryPakAlbumDetailViewModel
            val detail = albumDetail as LocalPakAlbumDetail
            vm.viewModelScope.launch { vm.onClickAlbumMenu(detail) }
        }
    }
}
