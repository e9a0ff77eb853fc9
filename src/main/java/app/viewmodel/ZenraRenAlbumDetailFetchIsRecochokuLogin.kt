/*
 * Copies each status emitted by fetchAuthStatus into _downloadable, suspending while collecting.
 */
package app.viewmodel

internal suspend fun ZenraRenAlbumDetailViewModel.fetchIsRecochokuLogin() {
  loginUseCase.repository.fetchAuthStatus().collect { status ->
    _downloadable.value = status
  }
}
