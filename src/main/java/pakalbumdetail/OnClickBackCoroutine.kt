/*
 * Turns a back click into a NavigateBack event.
 */
package pakalbumdetail

internal suspend fun onClickBackCoroutine(viewModel: PakAlbumDetailViewModel) {
    viewModel.events.emit(PakAction.NavigateBack)
}
