/*
 * A zero-argument callback that calls submitUrl on the QR reader view model each time it is
 * invoked.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel

class QrReaderRefreshAction(val viewModel: QrReaderViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.submitUrl()
    }
}
