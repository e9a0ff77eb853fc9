/*
 * On success, sets showSaveSuccessAnimation in the view model's UI state; on failure, emits
 * SaveFailed only for a non-blank message, so a null or blank one is dropped.
 */
package jp.zenraren.android.player.feature.pak_photo_viewer

internal class SaveResultEmitter(
    private val success: Boolean,
    private val viewModel: PakPhotoViewerScreenViewModel,
    private val message: String?,
) {
    suspend operator fun invoke() {
        if (success) {
            viewModel.uiState.value =
                viewModel.uiState.value.copy(
                    showSaveSuccessAnimation = true,
                )
        } else if (!message.isNullOrBlank()) {
            viewModel.events.emit(
                PakPhotoViewerScreenViewModel.PakPhotoViewerEvent.SaveFailed(message),
            )
        }
    }
}
