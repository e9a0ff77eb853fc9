/*
 * Collects the rights flow for the PAK and album and sets uiState to Success for each emitted
 * detail, suspending while collection runs.
 */
package library.pakalbumdetail.ui

internal suspend fun LibraryPakAlbumDetailViewModel.fetchAlbumDetail() {
    pakUseCase.combineRightsFlowsForPak(pakId, this.albumId).collect { detail ->
        uiStateMutable.value =
            LibraryPakAlbumDetailViewModel.UiState.Success(pakAlbumDetail = detail)
    }
}
