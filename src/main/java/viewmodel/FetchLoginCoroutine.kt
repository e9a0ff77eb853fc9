package viewmodel

import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the QR reader's login flag in step with the stored sessions: the confirm button submits
 * the URL only while one of them is logged in.
 */
class FetchLoginCoroutine(private val viewModel: QrReaderViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loginUseCase.loginRepository.isLogin().collect { viewModel.loginChecked = it }
    }
}
