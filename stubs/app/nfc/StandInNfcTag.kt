// Stand-in for a PAK's NFC tag: there is no NFC hardware here, so this makes the Tag that Android
// hands a reader-mode callback when such a tag is held to the phone, with the NDEF message Android
// has already read from it (a text record holding the payload) and the tag's id.
package app.nfc

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import android.os.Bundle
import java.util.Locale

object StandInNfcTag {

    fun withText(payload: String, id: ByteArray): Tag {
        val ndef = Bundle().apply {
            putParcelable(Ndef.EXTRA_NDEF_MSG, NdefMessage(NdefRecord.createTextRecord(Locale.JAPANESE.language, payload)))
            putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 144)
            putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY)
            putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2)
        }
        return Tag.createMockTag(id, intArrayOf(TagTechnology.NFC_A, TagTechnology.NDEF), arrayOf(Bundle(), ndef), System.currentTimeMillis())
    }
}
