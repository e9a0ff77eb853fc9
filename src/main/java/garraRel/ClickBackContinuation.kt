package garraRel

internal suspend fun GarraRelViewModel.onClickBack() {
    // Back clicks emit Idle, so anything observing Idle also sees back presses.
    _event.emit(GarraRelViewModel.Event.Idle)
}
