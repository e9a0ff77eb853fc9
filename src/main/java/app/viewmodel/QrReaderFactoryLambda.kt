/*
 * As a () -> BarcodeImageAnalyzer it fits wherever a factory lambda is expected, and every call
 * builds a new analyzer with its own ScanResultHandler.
 */
package app.viewmodel

import app.domain.BarcodeScannerAnalyzers
import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel

// QrReaderViewModel のスキャン結果を受け取るバーコード解析器を生成する。
internal class QrReaderFactoryLambda(private val viewModel: QrReaderViewModel) : () -> BarcodeScannerAnalyzers.BarcodeImageAnalyzer {
    override fun invoke(): BarcodeScannerAnalyzers.BarcodeImageAnalyzer {
        return BarcodeScannerAnalyzers.BarcodeImageAnalyzer().apply {
            listener = ScanResultHandler(viewModel)
        }
    }
}
