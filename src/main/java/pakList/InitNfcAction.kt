/*
 * Turns NFC read results into list-screen requests: run collects the NFC manager's result flow for
 * as long as its coroutine lives, and the collector maps each result onto the view model's request
 * flow. A successful read becomes ReadSuccess, carrying the tag data as serialCode and uid; errors
 * become ReadError.
 */
package pakList

import app.nfc.NfcHelperImpl
import jp.zenraren.android.player.model.PakAuthInfo
import kotlinx.coroutines.flow.FlowCollector

class InitNfcAction(private val viewModel: PakListScreenViewModel) {
    suspend fun run() {
        viewModel.nfcManager.nfcResults.collect(NfcStateCollector(viewModel))
    }

    private class NfcStateCollector(
        private val viewModel: PakListScreenViewModel
    ) : FlowCollector<NfcHelperImpl.NfcResult> {
        override suspend fun emit(value: NfcHelperImpl.NfcResult) {
            when (value) {
                is NfcHelperImpl.NfcResult.NfcResultSuccess -> {
                    viewModel._authRequests.emit(
                        PakReadState.ReadSuccess(
                            PakAuthInfo(
                                serialCode = value.ndefData,
                                uid = value.uid
                            )
                        )
                    )
                }
                is NfcHelperImpl.NfcResult.NfcResultError -> {
                    when (value.errorType) {
                        NfcHelperImpl.NfcErrorType.NFC_NOT_AVAILABLE,
                        NfcHelperImpl.NfcErrorType.NFC_DISABLED -> {
                            // Emit this error only if it has not been shown yet
                            if (!viewModel.pakUseCase.sessionStateRepository.flow.value) {
                                viewModel.pakUseCase.sessionStateRepository.markDone()
                                viewModel._authRequests.emit(PakReadState.ReadError(value.errorType))
                            }
                        }
                        else -> viewModel._authRequests.emit(PakReadState.ReadError(value.errorType))
                    }
                }
            }
        }
    }
}
