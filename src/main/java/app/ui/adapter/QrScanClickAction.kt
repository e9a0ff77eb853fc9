package app.ui.adapter

/**
 * This is a plain () -> Unit click handler, and each call forwards to the adapter model's
 * clear(), which posts its text as the scan request.
 */
class QrScanClickAction(private val owner: QrReaderAdapter) : Function0<Unit> {
    override fun invoke() {
        owner.model.clear()
    }
}
