/*
 * Handles a save request for the image on the current page. It reads the view model's UI state and
 * picks one of three effects, each launched in the view model's scope so it runs after this call
 * returns.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.feature.pak_photo_viewer.OnSaveClickEffect
import jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel
import jp.zenraren.android.player.feature.pak_photo_viewer.PrepareSaveEffect
import jp.zenraren.android.player.feature.pak_photo_viewer.SaveImageFailedEmitter
import jp.zenraren.android.player.model.LocalPakImageImpl
import kotlinx.coroutines.launch

fun PakPhotoViewerLoader(
    viewModel: PakPhotoViewerScreenViewModel,
) {
    val state = viewModel.uiState.value

    // A save already in progress ends the call, so repeated taps start no second save.
    if (state.isSaving) return

    // An index outside the page's images gives null and is reported as a failed save.
    val image: LocalPakImageImpl? = viewModel.images.getOrNull(viewModel.uiState.value.currentPageIndex)

    if (image == null) {
        viewModel.viewModelScope.launch {
            SaveImageFailedEmitter(viewModel)()
        }
        return
    }

    // An image that cannot be saved to the device goes to OnSaveClickEffect instead of the save
    // preparation.
    if (!image.isSavableToDevice) {
        viewModel.viewModelScope.launch {
            OnSaveClickEffect(viewModel)()
        }
        return
    }

    viewModel.viewModelScope.launch {
        PrepareSaveEffect(viewModel, image)()
    }
}
