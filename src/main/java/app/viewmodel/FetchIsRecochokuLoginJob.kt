/*
 * Collects the auth-status flow of the view model's login repository and writes each emitted
 * Boolean into networkConnected. execute suspends while that collection runs.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FetchIsRecochokuLoginJob(
	private val viewModel: MurketAlbumDetailViewModel
) {

	suspend fun execute() {
		viewModel.loginUseCase
			.loginRepository
			.updateAuthStatus()
			.collect(
				RecochokuLoginCollector(
					viewModel
				)
			)
	}

	class RecochokuLoginCollector(
		private val viewModel: MurketAlbumDetailViewModel
	) : FlowCollector<Boolean> {

		override suspend fun emit(value: Boolean) {
			viewModel.networkConnected.value = value
		}
	}
}
