/*
 * Copies each auth status emission into the view model's showDialog and suspends until that flow
 * completes.
 */
package app.viewmodel

class RecochokuLoginStatusFetcher(private val viewModel: RecochokuAlbumDetailViewModel) {
    suspend fun fetch() {
        viewModel.loginUseCase.loginRepository.invokeUpdateAuthStatus().collect {
            viewModel.showDialog.value = it
        }
    }
}
