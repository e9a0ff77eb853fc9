/*
 * Collects the music store login flow and, for each emitted Boolean, sets refreshEnabled to it and
 * records it as a LoginStatus user property through the analytics helper.
 */
package app.viewmodel

import analytics.UserStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * [MusicStoreAlbumViewModel] でログイン状態を監視し、状態の反映と
 * ログイン状態の送信を行う。
 */
class AlbumLoginCheckJob(
    private val viewModel: MusicStoreAlbumViewModel
) {
    suspend operator fun invoke() {
        viewModel
            .loginUseCase
            .loginRepository
            .isMusicStoreLogin()
            .collect(LoginStateCollector(viewModel))
    }

    private class LoginStateCollector(
        private val viewModel: MusicStoreAlbumViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A false emission turns refreshEnabled off.
            viewModel.refreshEnabled.value = value
            viewModel.firebaseAnalyticsHelper.setUserProperty(UserStatus.LoginStatus(value))
        }
    }
}
