package app.ui.adapter

/**
 * This is a plain () -> Unit click handler, and each call forwards to the adapter model's
 * onQrScanClick.
 */
class QrScanClickAction(private val owner: QrReaderAdapter) : Function0<Unit> {
    override fun invoke() {
        owner.model.onQrScanClick()
    }
}
