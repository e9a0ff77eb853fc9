/*
 * Runs one app version check through the version check data source. Action is taken only when the
 * result is an error carrying ForceUpdateApiResponseExceptionImpl: the exception goes to the error
 * handler, and then the media session connection is closed. Any other error type, and a success,
 * leave everything unchanged.
 */
package app.viewmodel

import jp.zenraren.android.player.data.api.ForceUpdateApiResponseExceptionImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel

/**
 * アプリのバージョンを確認し、強制アップデートが必要な場合はエラーを通知して
 * [MainActivityForPlayerViewModel] の接続を閉じる。
 */
class CheckAppVersionJob(private val viewModel: MainActivityForPlayerViewModel) {
    suspend operator fun invoke() {
        val versionCheckDataSource = viewModel.versionCheckUseCase.dataSource
        when (val appVersionCheckResult = versionCheckDataSource.checkAppVersion()) {
            is Result.Error -> {
                when (appVersionCheckResult.exception) {
                    is ForceUpdateApiResponseExceptionImpl -> {
                        viewModel.apiErrorHandler.handleException(
                            appVersionCheckResult.exception
                        )
                        viewModel.mediaSessionConnection.close()
                    }
                }
            }
            is Result.Success -> {
                // 強制アップデートが必要なバージョンでないのでそのまま進める。
            }
        }
    }
}
