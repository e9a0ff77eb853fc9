package garraRel

internal suspend fun GarraRelViewModel.fetchAlbumDetail() {
    // Suspends while the flow keeps emitting; each emission replaces the UI state with Success.
    pakUseCase.combineRightsFlowsForPak(pakId, this.albumId).collect { detail ->
        uiStateMutable.value =
            GarraRelViewModel.UiState.Success(brideTra = detail)
    }
}
