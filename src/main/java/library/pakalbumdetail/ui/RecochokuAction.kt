/*
 * Action dispatched on classId. Id 0 launches AllPlayContinuation with the album's contents list
 * on the album view model. Any other id resets the download filter store, posts
 * EmptyRights.EmptyRightsSecond to the rights state and then opens the login page with the
 * argument as a String.
 */
package library.pakalbumdetail.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rights.EmptyRights
import jp.zenraren.android.player.model.LocalPakAlbumDetail
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import kotlinx.coroutines.launch

class RecochokuAction(
    val classId: Int,
    val viewModel: ViewModel,
    val argument: Any?
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> {
                val contents = (argument as LocalPakAlbumDetail).contentsList
                val vm = viewModel as LibraryPakAlbumDetailViewModel
                vm.viewModelScope.launch(block = AllPlayContinuation(vm, contents, null))
            }
            else -> {
                val vm = viewModel as RecochokuViewModel
                // The reset and the rights post both run before openLoginPage, so a non-String
                // argument throws ClassCastException only after both have taken effect.
                val filter = vm.downloadContentsFilterUseCase
                filter.store.reset()
                vm.systemDownloadController.rightsHolder.rightsState.post(EmptyRights.EmptyRightsSecond)
                vm.openLoginPage(argument as String)
            }
        }
    }
}
