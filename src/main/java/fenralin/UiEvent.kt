package fenralin

import app.nfc.NfcHelperImpl.NfcErrorType

/**
 * One-shot screen events; an NFC success carries both the NDEF text and the tag UID.
 */
sealed class UiEvent {
    class NfcResult(val ndefData: String, val uid: String) : UiEvent()
    class NfcError(val errorType: NfcErrorType) : UiEvent()
}
