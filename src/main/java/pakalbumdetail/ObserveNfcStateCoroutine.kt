/*
 * Turns NFC read results from the rights manager into screen actions for as long as they arrive. A
 * successful read navigates to the PAK list with its NDEF data and UID. An unavailable or disabled
 * reader marks the session done and reports an error only when the session flag is false.
 */
package pakalbumdetail

import app.nfc.NfcHelperImpl

// 監聽 NFC 讀取結果,轉成畫面 action 發出
suspend fun ObserveNfcStateCoroutine(viewModel: PakAlbumDetailViewModel) {
    // collect suspends for as long as nfcResults keeps emitting, so the calling coroutine stays
    // occupied.
    viewModel.rightsManager.nfcResults.collect { nfcEvent ->
        when (nfcEvent) {
            is NfcHelperImpl.NfcResult.NfcResultSuccess -> {
                viewModel.events.emit(PakAction.NavigateToPakList(nfcEvent.ndefData, nfcEvent.uid))
            }
            is NfcHelperImpl.NfcResult.NfcResultError -> {
                when (nfcEvent.errorType) {
                    // When the session flag is true, these two error types produce no action.
                    NfcHelperImpl.NfcErrorType.NFC_NOT_AVAILABLE,
                    NfcHelperImpl.NfcErrorType.NFC_DISABLED -> {
                        val sessionState = viewModel.pakUseCase.sessionStateRepository
                        // 未登入時先重設 session 再通知錯誤
                        if (!sessionState.flow.value) {
                            viewModel.pakUseCase.sessionStateRepository.markDone()
                            viewModel.events.emit(PakAction.ReadError(nfcEvent.errorType))
                        }
                    }
                    else -> viewModel.events.emit(PakAction.ReadError(nfcEvent.errorType))
                }
            }
        }
    }
}
