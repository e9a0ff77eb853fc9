/*
 * Emits SavingStarted to the photo viewer's event collectors; onSaveClick runs it before
 * PrepareSaveEffect.
 */
package jp.zenraren.android.player.feature.pak_photo_viewer

internal class OnSaveClickEffect(
    private val viewModel: PakPhotoViewerScreenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.events.emit(value = PakPhotoViewerScreenViewModel.PakPhotoViewerEvent.SavingStarted)
    }
}
