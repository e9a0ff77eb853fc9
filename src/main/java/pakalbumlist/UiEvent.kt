package pakalbumlist

import app.nfc.NfcHelperImpl.NfcErrorType
import jp.zenraren.android.player.model.PakProduct

/**
 * One-shot screen events; an NFC success carries both the NDEF text (the serial code) and the tag
 * UID.
 */
sealed class UiEvent {
    class OpenDownloadUrl(val serialCode: String?, val uid: String?) : UiEvent()
    class ShowNfcError(val errorType: NfcErrorType) : UiEvent()
    class OpenPakDownload(
        val pakId: Int,
        val albumId: Long,
        val manageType: Long,
        val productType: String,
        val pakProduct: PakProduct,
    ) : UiEvent()
    object NavigateBack : UiEvent()
    object OpenHelp : UiEvent()
}
