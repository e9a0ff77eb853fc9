package bridetra

internal suspend fun onClickBackCoroutine(viewModel: BrideTraViewModel) {
    // Only emits the event; no validity check precedes going back.
    viewModel.events.emit(PakAction.NavigateBack)
}
