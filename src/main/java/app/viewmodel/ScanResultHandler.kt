/*
 * Takes the first barcode from a scan result list and stores its raw value as the QR reader view
 * model's url.
 */
package app.viewmodel

import com.google.mlkit.vision.barcode.common.Barcode
import logging.Logger
import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel

class ScanResultHandler(private val viewModel: QrReaderViewModel) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as List<Barcode>).firstOrNull()?.let {
            // Repeats of the current url are skipped, so observers and the log see each new value
            // once.
            if (it.rawValue != viewModel.url.value) {
                Logger.i("onScanSuccess : ${it.rawValue}")
                viewModel.url.value = it.rawValue
            }
        }
    }
}
