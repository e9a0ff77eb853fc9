package app.nfc

import android.app.Activity
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Reads a PAK's NFC tag in reader mode: its NDEF text is the serial code and its id the uid. The
 * adapter is null on a device without NFC.
 */
class NfcHelperImpl @Inject constructor(val nfcAdapter: NfcAdapter?) {

    enum class NfcErrorType { NFC_NOT_AVAILABLE, NFC_DISABLED, TAG_LOST, API_ERROR, SERVER_ERROR }

    sealed class NfcResult {
        class NfcResultSuccess(val ndefData: String, val uid: String) : NfcResult()
        class NfcResultError(val errorType: NfcErrorType) : NfcResult()
    }

    private val mutableNfcResults = MutableSharedFlow<NfcResult>(extraBufferCapacity = 8)
    val nfcResults: SharedFlow<NfcResult> = mutableNfcResults

    fun enableReaderMode(activity: Activity) {
        val adapter = nfcAdapter
        when {
            adapter == null -> mutableNfcResults.tryEmit(NfcResult.NfcResultError(NfcErrorType.NFC_NOT_AVAILABLE))
            !adapter.isEnabled -> mutableNfcResults.tryEmit(NfcResult.NfcResultError(NfcErrorType.NFC_DISABLED))
            else -> adapter.enableReaderMode(
                activity,
                ::onTagDiscovered,
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V,
                null
            )
        }
    }

    /** The NDEF message Android read when it found the tag; a tag gone before that reads as lost. */
    private fun onTagDiscovered(tag: Tag) {
        val record = Ndef.get(tag)?.cachedNdefMessage?.records?.firstOrNull()
        val result = if (record == null) {
            NfcResult.NfcResultError(NfcErrorType.TAG_LOST)
        } else {
            NfcResult.NfcResultSuccess(text(record), tag.id.joinToString("") { "%02X".format(it) })
        }
        mutableNfcResults.tryEmit(result)
    }

    /** A text record's text (after its status byte and language code); any other record's payload. */
    private fun text(record: NdefRecord): String {
        val payload = record.payload
        if (record.tnf != NdefRecord.TNF_WELL_KNOWN || !record.type.contentEquals(NdefRecord.RTD_TEXT)) {
            return String(payload, Charsets.UTF_8)
        }
        val status = payload[0].toInt()
        val charset = if (status and 0x80 == 0) Charsets.UTF_8 else Charsets.UTF_16
        val languageLength = status and 0x3F
        return String(payload, 1 + languageLength, payload.size - 1 - languageLength, charset)
    }
}
