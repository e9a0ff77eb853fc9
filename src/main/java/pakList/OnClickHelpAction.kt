/*
 * Emits PakReadState.IdleState into the view model's _authRequests flow when invoked.
 */
package pakList

class OnClickHelpAction(private val viewModel: PakListScreenViewModel) {
    suspend operator fun invoke() = viewModel._authRequests.emit(PakReadState.IdleState)
}
