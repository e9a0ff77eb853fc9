package bridetra

internal suspend fun onClickBackCoroutine(viewModel: BrideTraScreenViewModel) {
    // Only emits the event; no validity check precedes going back.
    viewModel.events.emit(PakAction.NavigateBack)
}
