package pakList

/**
 * Emits a refresh request to the view model.
 */
class OnRefreshAction(private val viewModel: PakListScreenViewModel) {
    /**
     * Refresh goes out on authCompletions, not authRequests.
     */
    suspend operator fun invoke() = viewModel._authCompletions.emit(Unit)
}
