package fenralin

import app.nfc.NfcHelperImpl.NfcErrorType

/**
 * One-shot screen events; an NFC success carries both NDEF bytes and tag UID.
 */
sealed class UiEvent {
    class NfcResult(val ndefData: ByteArray, val uid: ByteArray) : UiEvent()
    class NfcError(val errorType: NfcErrorType) : UiEvent()
}
