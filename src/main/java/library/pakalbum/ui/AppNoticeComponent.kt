package library.pakalbum.ui

class AppNoticeComponent(
    private val viewModel: IxveVioAlbumListViewModel,
) {
    suspend operator fun invoke() {
        // Suspends until every current collector has taken the event.
        viewModel.eventChannel.emit(IxveVioAlbumListViewModel.Event2.BackClicked)
    }
}
