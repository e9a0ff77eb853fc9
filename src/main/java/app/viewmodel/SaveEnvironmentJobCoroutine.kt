/*
 * Writes the selected envMode through the settings repository when one is set.
 * EnvDialogConfirmCoroutine runs this on the IO dispatcher and waits for it to finish.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel

/**
 * EnvDialogViewModel.onClickConfirm() 内の環境保存ジョブ (saveEnvironmentJob) の本体。
 * 選択中の環境があれば保存し、500ms 待機する。
 */
internal class SaveEnvironmentJobCoroutine(private val viewModel: EnvDialogViewModel) {
    suspend fun invoke() {
        viewModel.envMode.value?.let { mode ->
            viewModel.settingsUseCase.settingsRepository.setFrontEnvironment(mode)
        }
        kotlinx.coroutines.delay(500)
    }
}
