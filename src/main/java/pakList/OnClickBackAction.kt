/*
 * Emits PakReadState.LoadingState into the view model's _authRequests flow when invoked.
 */
package pakList

class OnClickBackAction(private val viewModel: PakListScreenViewModel) {
    suspend operator fun invoke() = viewModel._authRequests.emit(PakReadState.LoadingState)
}
